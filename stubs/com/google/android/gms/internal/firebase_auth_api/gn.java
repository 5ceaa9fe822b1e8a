package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Stand-in for Firebase Auth's token response (short name as the project writes it): an access
 * token (a JWT), a refresh token, its lifetime in seconds and its issue time in milliseconds.
 */
public class gn extends AbstractSafeParcelable {

    public static final Parcelable.Creator<gn> CREATOR = new Parcelable.Creator<gn>() {
        @Override
        public gn createFromParcel(Parcel parcel) {
            return new gn(parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readLong());
        }

        @Override
        public gn[] newArray(int size) {
            return new gn[size];
        }
    };

    private final String accessToken;
    private final String refreshToken;
    private final long expiresIn;
    private final long issuedAt;

    public gn(String accessToken, String refreshToken, long expiresIn, long issuedAt) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
        this.issuedAt = issuedAt;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public long getIssuedAt() {
        return issuedAt;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(accessToken);
        parcel.writeString(refreshToken);
        parcel.writeLong(expiresIn);
        parcel.writeLong(issuedAt);
    }
}
