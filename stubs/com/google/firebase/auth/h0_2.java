package com.google.firebase.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Stand-in for Firebase Auth's MultiFactorSession (short name as the project writes it), which
 * app.auth.AccountProviderData extends.
 */
public abstract class h0_2 extends AbstractSafeParcelable {
}
