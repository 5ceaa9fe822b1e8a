package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's FirebaseUserMetadata, which app.auth.UserMetadata implements.
 */
public interface FirebaseUserMetadata {
}
