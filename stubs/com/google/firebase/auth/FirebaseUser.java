package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.gn;
import com.google.firebase.FirebaseApp;

import java.util.List;

/**
 * Stand-in for Firebase Auth's FirebaseUser (Firebase Auth is not served here): the signed-in user
 * that FirebaseAuth.getCurrentUser() hands out, and the members app.auth.FirebaseUserImpl
 * overrides.
 */
public abstract class FirebaseUser extends AbstractSafeParcelable {

    public abstract String getProviderId();

    public abstract String getDisplayName();

    public abstract String getEmail();

    public abstract MultiFactor getMultiFactor();

    public abstract String getUid();

    public abstract Uri getPhotoUrl();

    public abstract List getProviderData();      // provider user infos (UserInfo)

    public abstract String getTenantId();

    public abstract String getPhoneNumber();

    public abstract boolean isAnonymous();

    public abstract FirebaseApp getFirebaseApp();

    public abstract FirebaseUser clearAnonymous();

    public abstract FirebaseUser setProviderData(List list);

    public abstract gn getTokenResponse();

    public abstract String getAccessToken();

    public abstract String getRefreshToken();

    public abstract List getProviderIds();

    public abstract void setTokenResponse(gn tokenResponse);

    public abstract void setMultiFactorInfos(List list);
}
