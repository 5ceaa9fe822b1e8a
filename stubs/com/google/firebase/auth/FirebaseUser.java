package com.google.firebase.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Stand-in for Firebase Auth's FirebaseUser (Firebase Auth is not served here): the signed-in user
 * that FirebaseAuth.getCurrentUser() hands out. l0() is the user's uid.
 */
public abstract class FirebaseUser extends AbstractSafeParcelable {

    public abstract String l0();
}
