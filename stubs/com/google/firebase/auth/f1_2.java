package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Stand-in for Firebase Auth's credential type (short name as the project writes it): a pending
 * sign-in credential, named by its provider id.
 */
public class f1_2 extends AbstractSafeParcelable {

    public static final Parcelable.Creator<f1_2> CREATOR = new Parcelable.Creator<f1_2>() {
        @Override
        public f1_2 createFromParcel(Parcel parcel) {
            return new f1_2(parcel.readString());
        }

        @Override
        public f1_2[] newArray(int size) {
            return new f1_2[size];
        }
    };

    private final String providerId;

    public f1_2(String providerId) {
        this.providerId = providerId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(providerId);
    }
}
