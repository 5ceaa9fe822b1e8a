package com.google.firebase.auth;

import android.net.Uri;

/**
 * Stand-in for Firebase Auth's UserInfo: one provider's view of a user.
 */
public interface UserInfo {

    String getProviderId();

    String getDisplayName();

    String getEmail();

    String getUid();

    Uri getPhotoUrl();

    String getPhoneNumber();
}
