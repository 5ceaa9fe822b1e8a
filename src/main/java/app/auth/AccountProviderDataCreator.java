/*
 * Rebuilds an AccountProviderData from a parcel written by its writeToParcel, reading fields by id
 * rather than by position.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneMultiFactorInfo;

import java.util.ArrayList;

public final class AccountProviderDataCreator
    implements Parcelable.Creator
{

    @Override
    public final Object[] newArray(int i)
    {
        return new AccountProviderData[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // validateObjectHeader returns the end position of this object's data, and the loop below
        // reads field headers until the parcel position reaches it.
        int i = SafeParcelReader.validateObjectHeader(parcel);
        String uid = null;
        String tenantId = null;
        ArrayList providers = null;
        do
        {
            if(parcel.dataPosition() < i)
            {
                int j = SafeParcelReader.readHeader(parcel);
                switch(SafeParcelReader.getFieldId(j))
                {
                case 1:
                    uid = SafeParcelReader.createString(parcel, j);
                    break;

                case 2:
                    tenantId = SafeParcelReader.createString(parcel, j);
                    break;

                case 3:
                    // Providers are read as PhoneMultiFactorInfo elements, matching the typed list
                    // that AccountProviderData writes as field 3.
                    providers = SafeParcelReader.createTypedList(parcel, j, PhoneMultiFactorInfo.CREATOR);
                    break;

                default:
                    // Unknown ids are skipped using the length in their header, so a parcel with
                    // extra fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, j);
                    break;
                }
            } else
            {
                // Fields never seen keep their null defaults, so a parcel holding only field 2
                // gives an instance with just a tenant id.
                SafeParcelReader.ensureAtEnd(parcel, i);
                return new AccountProviderData(uid, tenantId, providers);
            }
        } while(true);
    }
}
