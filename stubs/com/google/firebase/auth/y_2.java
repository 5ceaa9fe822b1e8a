package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.internal.firebase_auth_api.gn;
import com.google.firebase.FirebaseApp;

import java.util.List;

/**
 * Stand-in for Firebase Auth's internal user type (short name as the project writes it), which
 * app.auth.FirebaseUserImpl extends: the members that class overrides.
 */
public abstract class y_2 extends FirebaseUser {

    public abstract String d0();      // provider id

    public abstract String i0();      // display name

    public abstract String j0();      // email

    public abstract e0_2 k0();        // the user's second factors

    public abstract Uri m0();         // photo

    public abstract List n0();        // provider user infos (r0_2)

    public abstract String o0();      // tenant id

    public abstract String p0();      // phone number

    public abstract boolean q0();     // anonymous

    public abstract FirebaseApp v0();

    public abstract y_2 w0();

    public abstract y_2 x0(List list);

    public abstract gn y0();          // token response

    public abstract String z0();      // access token

    public abstract String A0();      // refresh token

    public abstract List B0();        // provider ids

    public abstract void C0(gn gn1);

    public abstract void D0(List list);
}
