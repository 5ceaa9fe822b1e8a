package com.google.firebase.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Stand-in for Firebase Auth's MultiFactorInfo (short name as the project writes it): one second
 * factor of a user.
 */
public abstract class f0_2 extends AbstractSafeParcelable {
}
