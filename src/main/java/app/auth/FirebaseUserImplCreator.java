/*
 * Rebuilds a FirebaseUserImpl from a SafeParcel. It reads the object header to find where the
 * object ends, then loops over field headers and sends each field id to the matching reader. All
 * twelve values go to the FirebaseUserImpl constructor. A field that is absent from the parcel
 * keeps its default: null for the object fields and false for newUser. A field id outside 1 to 12
 * is skipped, so a parcel that carries extra fields can still be read.
 */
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
        // i is the parcel position where this object ends; the loop reads field headers until the
        // data position reaches it.
        int i = SafeParcelReader.validateObjectHeader(parcel);
        gn tokenResponse = null;
        ProviderInfo firebaseInfo = null;
        String appName = null;
        String typeName = null;
        ArrayList providerInfos = null;
        ArrayList providerIds = null;
        String version = null;
        // anonymous is a boxed Boolean, so an absent field 8 stays null and can be told apart from
        // false; newUser below is a primitive and falls back to false.
        Boolean anonymous = null;
        UserMetadata metadata = null;
        boolean newUser = false;
        f1_2 pendingCredential = null;
        MultiFactorInfoList multiFactorInfos = null;
        while(parcel.dataPosition() < i)
        {
            // Each header j holds the field id and its size; every reader below takes j so it
            // consumes exactly that field.
            int j = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(j))
            {
            case 1:
                tokenResponse = SafeParcelReader.createParcelable(parcel, j, gn.CREATOR);
                break;

            case 2:
                firebaseInfo = SafeParcelReader.createParcelable(parcel, j, ProviderInfo.CREATOR);
                break;

            case 3:
                appName = SafeParcelReader.createString(parcel, j);
                break;

            case 4:
                typeName = SafeParcelReader.createString(parcel, j);
                break;

            case 5:
                providerInfos = SafeParcelReader.createTypedList(parcel, j, ProviderInfo.CREATOR);
                break;

            case 6:
                providerIds = SafeParcelReader.createStringList(parcel, j);
                break;

            case 7:
                version = SafeParcelReader.createString(parcel, j);
                break;

            case 8:
                anonymous = SafeParcelReader.readBooleanObject(parcel, j);
                break;

            case 9:
                metadata = SafeParcelReader.createParcelable(parcel, j, UserMetadata.CREATOR);
                break;

            case 10:
                newUser = SafeParcelReader.readBoolean(parcel, j);
                break;

            case 11:
                pendingCredential = SafeParcelReader.createParcelable(parcel, j, f1_2.CREATOR);
                break;

            case 12:
                multiFactorInfos = SafeParcelReader.createParcelable(parcel, j, MultiFactorInfoList.CREATOR);
                break;

            default:
                // The unknown field's size from its header is skipped, so the next readHeader
                // lands on the next field instead of inside this one.
                SafeParcelReader.skipUnknownField(parcel, j);
                break;
            }
        }
        // Checks that the reads stopped exactly at the end position found in the object header.
        SafeParcelReader.ensureAtEnd(parcel, i);
        // The arguments follow field ids 1 to 12 in order, which must match the FirebaseUserImpl
        // constructor's parameter order.
        return new FirebaseUserImpl(tokenResponse, firebaseInfo, appName, typeName, providerInfos, providerIds, version, anonymous, metadata, newUser, pendingCredential, multiFactorInfos);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new FirebaseUserImpl[i];
    }
}
