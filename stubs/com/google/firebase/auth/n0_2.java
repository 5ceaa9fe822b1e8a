package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Firebase Auth's PhoneMultiFactorInfo (short name as the project writes it): a
 * phone number enrolled as a second factor.
 */
public class n0_2 extends f0_2 {

    public static final Parcelable.Creator<n0_2> CREATOR = new Parcelable.Creator<n0_2>() {
        @Override
        public n0_2 createFromParcel(Parcel parcel) {
            return new n0_2(parcel.readString());
        }

        @Override
        public n0_2[] newArray(int size) {
            return new n0_2[size];
        }
    };

    private final String phoneNumber;

    public n0_2(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(phoneNumber);
    }
}
