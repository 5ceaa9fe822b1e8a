/*
 * Rebuilds a ProviderInfo from a parcel by reading fields keyed by id: ids 1 to 6 and 8 are
 * strings, and id 7 is the email-verified flag. Fields can appear in any order because each header
 * names its id. The values are collected in locals until the object's end position is reached.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProviderInfoCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // The returned end position bounds the loop, so reading stops at the end of this object
        // even when more data follows in the parcel.
        int i = SafeParcelReader.validateObjectHeader(parcel);
        String rawUserInfo = null;
        String email = null;
        String phoneNumber = null;
        String photoUrl = null;
        String displayName = null;
        String providerId = null;
        String uid = null;
        boolean emailVerified = false;
        do
        {
            if(parcel.dataPosition() < i)
            {
                // Each header packs the field id together with its length, and getFieldId extracts
                // the id used for dispatch.
                int j = SafeParcelReader.readHeader(parcel);
                switch(SafeParcelReader.getFieldId(j))
                {
                case 1:
                    uid = SafeParcelReader.createString(parcel, j);
                    break;

                case 2:
                    providerId = SafeParcelReader.createString(parcel, j);
                    break;

                case 3:
                    displayName = SafeParcelReader.createString(parcel, j);
                    break;

                case 4:
                    photoUrl = SafeParcelReader.createString(parcel, j);
                    break;

                case 5:
                    email = SafeParcelReader.createString(parcel, j);
                    break;

                case 6:
                    phoneNumber = SafeParcelReader.createString(parcel, j);
                    break;

                case 7:
                    emailVerified = SafeParcelReader.readBoolean(parcel, j);
                    break;

                case 8:
                    rawUserInfo = SafeParcelReader.createString(parcel, j);
                    break;

                default:
                    // Ids outside 1 to 8 are skipped by the length in their header, so they do not
                    // fail the read.
                    SafeParcelReader.skipUnknownField(parcel, j);
                    break;
                }
            } else
            {
                SafeParcelReader.ensureAtEnd(parcel, i);
                // The argument order differs from the field ids: field 5 (email) is passed third
                // and field 3 (displayName) fifth. Keep it in step with the ProviderInfo constructor.
                // Absent fields stay null, or false for the flag.
                return new ProviderInfo(uid, providerId, email, photoUrl, displayName, phoneNumber, emailVerified, rawUserInfo);
            }
        } while(true);
    }

    @Override
    public final Object[] newArray(int i)
    {
        // Sizes an array for ProviderInfo objects, as Parcelable.Creator requires when arrays are
        // read.
        return new ProviderInfo[i];
    }
}
