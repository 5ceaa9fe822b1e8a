package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.f1_2;

import java.util.List;

/**
 * The outcome of a sign-in that needs a second factor: the user's PhoneMultiFactorInfo factors,
 * the session, the app name, a pending credential and the user, written as SafeParcel fields 1 to
 * 5.
 */
public final class SignInResult extends AbstractSafeParcelable
{

    /**
     * All arguments are kept as passed, in the order of fields 1 to 5 that writeToParcel writes.
     */
    SignInResult(List factors, AccountProviderData session, String appName, f1_2 pendingCredential, FirebaseUserImpl user)
    {
        this.factors = factors;
        this.session = session;
        this.appName = appName;
        this.pendingCredential = pendingCredential;
        this.user = user;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        // The ids written here must match those read in SignInResultCreator.
        int j = SafeParcelWriter.beginObjectHeader(parcel);
        // With false, a null list, session, app name, credential or user writes no field, so a
        // reader sees that field as absent.
        SafeParcelWriter.writeTypedList(parcel, 1, factors, false);
        // i, the parcelable flags, is passed on to each nested write.
        SafeParcelWriter.writeParcelable(parcel, 2, session, i, false);
        SafeParcelWriter.writeString(parcel, 3, appName, false);
        SafeParcelWriter.writeParcelable(parcel, 4, pendingCredential, i, false);
        SafeParcelWriter.writeParcelable(parcel, 5, user, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, j);
    }

    public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();
    private final List factors;
    private final AccountProviderData session;
    private final String appName;
    private final f1_2 pendingCredential;
    private final FirebaseUserImpl user;

}
