package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.n0_2;

import java.util.List;

/**
 * A user's n0_2 provider entries, written as SafeParcel field 1 (a typed list).
 */
public final class ProviderDataList extends AbstractSafeParcelable
{

    ProviderDataList(List list)
    {
        providers = list;
    }

    public final List getProviders()
    {
        return providers;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        int j = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeTypedList(parcel, 1, providers, false);
        SafeParcelWriter.finishObjectHeader(parcel, j);
    }

    public static final Parcelable.Creator<ProviderDataList> CREATOR = new Parcelable.Creator<ProviderDataList>() {

        @Override
        public ProviderDataList createFromParcel(Parcel parcel)
        {
            int i = SafeParcelReader.validateObjectHeader(parcel);
            List list = null;
            while(parcel.dataPosition() < i)
            {
                int j = SafeParcelReader.readHeader(parcel);
                if(SafeParcelReader.getFieldId(j) == 1)
                    list = SafeParcelReader.createTypedList(parcel, j, n0_2.CREATOR);
                else
                    SafeParcelReader.skipUnknownField(parcel, j);
            }
            SafeParcelReader.ensureAtEnd(parcel, i);
            return new ProviderDataList(list);
        }

        @Override
        public ProviderDataList[] newArray(int i)
        {
            return new ProviderDataList[i];
        }
    };
    private final List providers;

}
