package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's FirebaseUserMetadata (short name as the project writes it), which
 * app.auth.UserMetadata implements.
 */
public interface z_2 {
}
