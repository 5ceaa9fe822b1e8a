package com.google.firebase.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Stand-in for Firebase Auth's MultiFactorSession, which app.auth.AccountProviderData extends.
 */
public abstract class MultiFactorSession extends AbstractSafeParcelable {
}
