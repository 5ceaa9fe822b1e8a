package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's MultiFactor (short name as the project writes it): the user's
 * second factors, which app.auth.UserInfoWrapper extends.
 */
public abstract class e0_2 {
}
