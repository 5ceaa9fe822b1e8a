/*
 * Rebuilds a SignInResult from a parcel with five fields: a list of phone factors, an
 * AccountProviderData, an app name, an f1_2 value and a FirebaseUserImpl. Nested objects are
 * handed to their own CREATOR fields, which read their sub-parcels. Any field missing from the
 * parcel reaches the SignInResult constructor as null.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.f1_2;
import com.google.firebase.auth.PhoneMultiFactorInfo;

import java.util.ArrayList;

public final class SignInResultCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // Marks the end of this object's data; fields are read in whatever order they were written
        // until that position is reached.
        int i = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList factors = null;
        AccountProviderData session = null;
        String appName = null;
        f1_2 pendingCredential = null;
        FirebaseUserImpl user = null;
        do
        {
            if(parcel.dataPosition() < i)
            {
                int j = SafeParcelReader.readHeader(parcel);
                switch(SafeParcelReader.getFieldId(j))
                {
                case 1:
                    // Field 1 is a typed list, each element built by PhoneMultiFactorInfo.CREATOR.
                    factors = SafeParcelReader.createTypedList(parcel, j, PhoneMultiFactorInfo.CREATOR);
                    break;

                case 2:
                    // AccountProviderData.CREATOR is an AccountProviderDataCreator, so this field
                    // goes through that class's field-id loop.
                    session = SafeParcelReader.createParcelable(parcel, j, AccountProviderData.CREATOR);
                    break;

                case 3:
                    appName = SafeParcelReader.createString(parcel, j);
                    break;

                case 4:
                    pendingCredential = SafeParcelReader.createParcelable(parcel, j, f1_2.CREATOR);
                    break;

                case 5:
                    user = SafeParcelReader.createParcelable(parcel, j, FirebaseUserImpl.CREATOR);
                    break;

                default:
                    // Unknown field ids are skipped so that they do not stop the read.
                    SafeParcelReader.skipUnknownField(parcel, j);
                    break;
                }
            } else
            {
                SafeParcelReader.ensureAtEnd(parcel, i);
                return new SignInResult(factors, session, appName, pendingCredential, user);
            }
        } while(true);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new SignInResult[i];
    }
}
