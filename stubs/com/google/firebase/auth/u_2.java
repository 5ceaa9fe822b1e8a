package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's token holder base type (short name as the project writes it),
 * which app.auth.TokenManager extends.
 */
public abstract class u_2 {
}
