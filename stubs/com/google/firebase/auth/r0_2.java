package com.google.firebase.auth;

import android.net.Uri;

/**
 * Stand-in for Firebase Auth's UserInfo (short name as the project writes it): one provider's
 * view of a user.
 */
public interface r0_2 {

    String d0();      // provider id

    String i0();      // display name

    String j0();      // email

    String k0();      // uid

    Uri l0();         // photo

    String m0();      // phone number
}
