/*
 * Stores a user's last sign-in time and creation time, in milliseconds, as a SafeParcelable and
 * implements FirebaseUserMetadata. writeToParcel writes them as fields 1 and 2, and CREATOR reads
 * those ids back, skipping any other field.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.FirebaseUserMetadata;

/**
 * A user's last sign-in and creation times (milliseconds), written as SafeParcel fields 1 and 2.
 */
public final class UserMetadata extends AbstractSafeParcelable
    implements FirebaseUserMetadata
{

    /**
     * The constructor does not check its values, so 0 from a missing field is kept as is.
     */
    public UserMetadata(long lastSignInTimestamp, long creationTimestamp)
    {
        this.lastSignInTimestamp = lastSignInTimestamp;
        this.creationTimestamp = creationTimestamp;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        int j = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 1 is the last sign-in time and field 2 is the creation time; CREATOR must use the
        // same ids.
        SafeParcelWriter.writeLong(parcel, 1, lastSignInTimestamp);
        SafeParcelWriter.writeLong(parcel, 2, creationTimestamp);
        SafeParcelWriter.finishObjectHeader(parcel, j);
    }

    public static final Parcelable.Creator<UserMetadata> CREATOR = new Parcelable.Creator<UserMetadata>() {

        @Override
        public UserMetadata createFromParcel(Parcel parcel)
        {
            int i = SafeParcelReader.validateObjectHeader(parcel);
            // A timestamp whose field is absent from the parcel stays 0.
            long lastSignInTimestamp = 0L;
            long creationTimestamp = 0L;
            while(parcel.dataPosition() < i)
            {
                int j = SafeParcelReader.readHeader(parcel);
                switch(SafeParcelReader.getFieldId(j))
                {
                case 1:
                    lastSignInTimestamp = SafeParcelReader.readLong(parcel, j);
                    break;

                case 2:
                    creationTimestamp = SafeParcelReader.readLong(parcel, j);
                    break;

                default:
                    // An unknown id is skipped by its header size, so a parcel with extra fields
                    // still reads both times.
                    SafeParcelReader.skipUnknownField(parcel, j);
                    break;
                }
            }
            // Checks that reading ended exactly at the end position taken from the object header.
            SafeParcelReader.ensureAtEnd(parcel, i);
            return new UserMetadata(lastSignInTimestamp, creationTimestamp);
        }

        @Override
        public UserMetadata[] newArray(int i)
        {
            return new UserMetadata[i];
        }
    };
    private final long lastSignInTimestamp;
    private final long creationTimestamp;

}
