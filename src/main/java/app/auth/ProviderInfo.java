/*
 * Holds one provider's view of a user and exposes it through UserInfo getters. The same eight
 * values are written to a SafeParcel as fields 1 to 8. The constructor takes its arguments in a
 * different order from the field ids, so the writer here and ProviderInfoCreator must agree on
 * both mappings.
 */
package app.auth;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.UserInfo;

/**
 * One provider's view of a user, written as SafeParcel fields 1 to 8: uid, provider id, display
 * name, photo URL, email, phone number, email-verified flag and the provider's raw user info.
 */
public final class ProviderInfo extends AbstractSafeParcelable
    implements UserInfo
{

    /**
     * Arguments in the order ProviderInfoCreator passes them (fields 1, 2, 5, 4, 3, 6, 7, 8).
     */
    public ProviderInfo(String uid, String providerId, String email, String photoUrl, String displayName, String phoneNumber, boolean emailVerified, String rawUserInfo)
    {
        // Assignment is by name, so the mismatch between parameter order and field ids does not
        // affect the stored values.
        this.uid = uid;
        this.providerId = providerId;
        this.email = email;
        this.photoUrl = photoUrl;
        this.displayName = displayName;
        this.phoneNumber = phoneNumber;
        this.emailVerified = emailVerified;
        this.rawUserInfo = rawUserInfo;
    }

    @Override
    public final String getProviderId()
    {
        return providerId;
    }

    @Override
    public final String getDisplayName()
    {
        return displayName;
    }

    @Override
    public final String getEmail()
    {
        return email;
    }

    @Override
    public final String getUid()
    {
        return uid;
    }

    @Override
    public final Uri getPhotoUrl()
    {
        // A null photoUrl gives a null Uri instead of being parsed; any non-null string, even one
        // that is not a URL, is passed to Uri.parse.
        if(photoUrl != null)
            return Uri.parse(photoUrl);
        else
            return null;
    }

    @Override
    public final String getPhoneNumber()
    {
        return phoneNumber;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        // The ids written here must match those read in ProviderInfoCreator.
        int j = SafeParcelWriter.beginObjectHeader(parcel);
        // The field ids map as follows: 1 uid, 2 providerId, 3 displayName, 4 photoUrl, 5 email, 6
        // phoneNumber, 7 emailVerified, 8 rawUserInfo.
        SafeParcelWriter.writeString(parcel, 1, uid, false);
        SafeParcelWriter.writeString(parcel, 2, providerId, false);
        SafeParcelWriter.writeString(parcel, 3, displayName, false);
        SafeParcelWriter.writeString(parcel, 4, photoUrl, false);
        SafeParcelWriter.writeString(parcel, 5, email, false);
        SafeParcelWriter.writeString(parcel, 6, phoneNumber, false);
        // emailVerified is a primitive, so a reader that finds no field 7 can only fall back to a
        // default such as false.
        SafeParcelWriter.writeBoolean(parcel, 7, emailVerified);
        SafeParcelWriter.writeString(parcel, 8, rawUserInfo, false);
        SafeParcelWriter.finishObjectHeader(parcel, j);
    }

    /**
     * CREATOR must read ids 1 to 8 with the same meaning as writeToParcel above.
     */
    public static final Parcelable.Creator<ProviderInfo> CREATOR = new ProviderInfoCreator();
    private final String uid;
    private final String providerId;
    private final String displayName;
    private final String photoUrl;
    private final String email;
    private final String phoneNumber;
    private final boolean emailVerified;
    private final String rawUserInfo;

}
