/*
 * Wraps a user's list of PhoneMultiFactorInfo second factors as a SafeParcelable. writeToParcel
 * writes the list as field 1, and CREATOR reads it back, skipping any other field. A parcel
 * without field 1 yields a null list.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.PhoneMultiFactorInfo;

import java.util.List;

/**
 * A user's PhoneMultiFactorInfo second factors, written as SafeParcel field 1 (a typed list).
 */
public final class MultiFactorInfoList extends AbstractSafeParcelable
{

    MultiFactorInfoList(List list)
    {
        // The list is kept as passed, so later changes the caller makes to it show through
        // getFactors.
        factors = list;
    }

    public final List getFactors()
    {
        return factors;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        // j marks the object header so that finishObjectHeader can record the object's length once
        // the fields are written.
        int j = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeTypedList(parcel, 1, factors, false);
        SafeParcelWriter.finishObjectHeader(parcel, j);
    }

    public static final Parcelable.Creator<MultiFactorInfoList> CREATOR = new Parcelable.Creator<MultiFactorInfoList>() {

        @Override
        public MultiFactorInfoList createFromParcel(Parcel parcel)
        {
            int i = SafeParcelReader.validateObjectHeader(parcel);
            List list = null;
            while(parcel.dataPosition() < i)
            {
                int j = SafeParcelReader.readHeader(parcel);
                // Only field 1 is read, as a typed list of PhoneMultiFactorInfo; any other id is
                // skipped by its header size.
                if(SafeParcelReader.getFieldId(j) == 1)
                    list = SafeParcelReader.createTypedList(parcel, j, PhoneMultiFactorInfo.CREATOR);
                else
                    SafeParcelReader.skipUnknownField(parcel, j);
            }
            SafeParcelReader.ensureAtEnd(parcel, i);
            // list is still null here when the parcel had no field 1.
            return new MultiFactorInfoList(list);
        }

        @Override
        public MultiFactorInfoList[] newArray(int i)
        {
            return new MultiFactorInfoList[i];
        }
    };
    private final List factors;

}
