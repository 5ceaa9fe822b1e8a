package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.gn;
import com.google.firebase.auth.f1_2;

import java.util.ArrayList;

/**
 * Parcelable creator for FirebaseUserImpl. It reads fields 1 to 12 by id, as
 * FirebaseUserImpl.writeToParcel writes them, and skips any others.
 */
public final class FirebaseUserImplCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int i = SafeParcelReader.validateObjectHeader(parcel);
        gn gn1 = null;
        ProviderInfo providerinfo = null;
        String s = null;
        String s1 = null;
        ArrayList arraylist = null;
        ArrayList arraylist1 = null;
        String s2 = null;
        Boolean boolean1 = null;
        UserMetadata usermetadata = null;
        boolean flag = false;
        f1_2 credential = null;
        MultiFactorInfoList providerdatalist = null;
        while(parcel.dataPosition() < i)
        {
            int j = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(j))
            {
            case 1:
                gn1 = (gn)SafeParcelReader.createParcelable(parcel, j, gn.CREATOR);
                break;

            case 2:
                providerinfo = (ProviderInfo)SafeParcelReader.createParcelable(parcel, j, ProviderInfo.CREATOR);
                break;

            case 3:
                s = SafeParcelReader.createString(parcel, j);
                break;

            case 4:
                s1 = SafeParcelReader.createString(parcel, j);
                break;

            case 5:
                arraylist = SafeParcelReader.createTypedList(parcel, j, ProviderInfo.CREATOR);
                break;

            case 6:
                arraylist1 = SafeParcelReader.createStringList(parcel, j);
                break;

            case 7:
                s2 = SafeParcelReader.createString(parcel, j);
                break;

            case 8:
                boolean1 = SafeParcelReader.readBooleanObject(parcel, j);
                break;

            case 9:
                usermetadata = (UserMetadata)SafeParcelReader.createParcelable(parcel, j, UserMetadata.CREATOR);
                break;

            case 10:
                flag = SafeParcelReader.readBoolean(parcel, j);
                break;

            case 11:
                credential = (f1_2)SafeParcelReader.createParcelable(parcel, j, f1_2.CREATOR);
                break;

            case 12:
                providerdatalist = (MultiFactorInfoList)SafeParcelReader.createParcelable(parcel, j, MultiFactorInfoList.CREATOR);
                break;

            default:
                SafeParcelReader.skipUnknownField(parcel, j);
                break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, i);
        return new FirebaseUserImpl(gn1, providerinfo, s, s1, arraylist, arraylist1, s2, boolean1, usermetadata, flag, credential, providerdatalist);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new FirebaseUserImpl[i];
    }
}
