package com.google.firebase.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Stand-in for Firebase Auth's MultiFactorInfo: one second factor of a user.
 */
public abstract class MultiFactorInfo extends AbstractSafeParcelable {
}
