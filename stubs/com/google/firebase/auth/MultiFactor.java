package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's MultiFactor: the user's second factors, which
 * app.auth.UserMultiFactor extends.
 */
public abstract class MultiFactor {
}
