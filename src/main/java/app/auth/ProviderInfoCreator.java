package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Parcelable creator for ProviderInfo that reads a SafeParcel body field by field, so writers may
 * emit the fields in any order.
 */
public final class ProviderInfoCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int i = SafeParcelReader.validateObjectHeader(parcel);
        String s = null;
        String s1 = null;
        String s2 = null;
        String s3 = null;
        String s4 = null;
        String s5 = null;
        String s6 = null;
        boolean flag = false;
        do
        {
            if(parcel.dataPosition() < i)
            {
                int j = SafeParcelReader.readHeader(parcel);
                // Each header carries a field id and a size. Ids 1 to 8 fill locals, and any other
                // id is skipped so a newer writer's extra fields do not break reading.
                switch(SafeParcelReader.getFieldId(j))
                {
                case 1:
                    s6 = SafeParcelReader.createString(parcel, j);
                    break;

                case 2:
                    s5 = SafeParcelReader.createString(parcel, j);
                    break;

                case 3:
                    s4 = SafeParcelReader.createString(parcel, j);
                    break;

                case 4:
                    s3 = SafeParcelReader.createString(parcel, j);
                    break;

                case 5:
                    s1 = SafeParcelReader.createString(parcel, j);
                    break;

                case 6:
                    s2 = SafeParcelReader.createString(parcel, j);
                    break;

                case 7:
                    flag = SafeParcelReader.readBoolean(parcel, j);
                    break;

                case 8:
                    s = SafeParcelReader.createString(parcel, j);
                    break;

                default:
                    SafeParcelReader.skipUnknownField(parcel, j);
                    break;
                }
            } else
            {
                // Throws if the read position does not land exactly on the end recorded in the
                // header.
                SafeParcelReader.ensureAtEnd(parcel, i);
                // The argument order differs from the field ids: field 5 (s1) is passed third and
                // field 3 (s4) fifth. Keep it in step with the ProviderInfo constructor. Absent
                // fields stay null, or false for the flag.
                return new ProviderInfo(s6, s5, s1, s3, s4, s2, flag, s);
            }
        } while(true);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new ProviderInfo[i];
    }
}
