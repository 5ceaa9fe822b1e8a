/*
 * Holds a uid, a tenant id and a list of phone multi-factor entries as a MultiFactorSession that
 * can pass through an Android Parcel. fromProviders builds an instance from a tenant id and a
 * factor list. AccountProviderDataCreator rebuilds one from a parcel through the package-private
 * constructor. writeToParcel and the creator share field ids 1 to 3, so a change to either side
 * must be made on both.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.MultiFactorSession;
import com.google.firebase.auth.PhoneMultiFactorInfo;

import java.util.ArrayList;
import java.util.List;

public final class AccountProviderData extends MultiFactorSession
{

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        // The header offset returned here must be passed to finishObjectHeader so that the
        // object's total length is recorded.
        int j = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, uid, false);
        SafeParcelWriter.writeString(parcel, 2, tenantId, false);
        SafeParcelWriter.writeTypedList(parcel, 3, providers, false);
        SafeParcelWriter.finishObjectHeader(parcel, j);
    }

    /**
     * Used by AccountProviderDataCreator; any of the three values may be null when its field was
     * absent from the parcel.
     */
    AccountProviderData(String uid, String tenantId, List providers)
    {
        this.uid = uid;
        this.tenantId = tenantId;
        this.providers = providers;
    }

    private AccountProviderData()
    {
    }

    /**
     * List must be non-null and tenantId non-empty. Only PhoneMultiFactorInfo entries are kept, so other
     * MultiFactorInfo types are dropped. uid stays null here, so hasUid() returns false.
     */
    public static AccountProviderData fromProviders(List list, String tenantId)
    {
        Preconditions.checkNotNull(list);
        Preconditions.checkNotEmpty(tenantId);
        AccountProviderData accountproviderdata = new AccountProviderData();
        accountproviderdata.providers = new ArrayList();
        // Because of the unchecked cast, an element that is not a MultiFactorInfo throws
        // ClassCastException during iteration.
        for(MultiFactorInfo info : (List<MultiFactorInfo>)list)
        {
            if(info instanceof PhoneMultiFactorInfo)
                accountproviderdata.providers.add((PhoneMultiFactorInfo)info);
        }

        accountproviderdata.tenantId = tenantId;
        return accountproviderdata;
    }

    public final String getUid()
    {
        return uid;
    }

    public final String getTenantId()
    {
        return tenantId;
    }

    public final boolean hasUid()
    {
        return uid != null;
    }

    public static final Parcelable.Creator<AccountProviderData> CREATOR = new AccountProviderDataCreator();
    private String tenantId;
    private List providers;
    private String uid;

}
