package app.auth;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.gn;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.e0_2;
import com.google.firebase.auth.f0_2;
import com.google.firebase.auth.f1_2;
import com.google.firebase.auth.n0_2;
import com.google.firebase.auth.r0_2;
import com.google.firebase.auth.y_2;
import com.google.firebase.auth.z_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * User object whose provider list, token response and flags are written as SafeParcel fields 1 to
 * 12.
 */
public final class FirebaseUserImpl extends y_2
{

    public FirebaseUserImpl(FirebaseApp firebaseapp, List list)
    {
        Preconditions.checkNotNull(firebaseapp);
        appName = firebaseapp.getName();
        typeName = "com.google.firebase.auth.internal.DefaultFirebaseUser";
        version = "2";
        // Sets providerInfos, providerIds and firebaseInfo from the list.
        x0(list);
    }

    @Override
    public final String d0()
    {
        return firebaseInfo.d0();
    }

    @Override
    public final String i0()
    {
        return firebaseInfo.i0();
    }

    @Override
    public final String j0()
    {
        return firebaseInfo.j0();
    }

    @Override
    public final e0_2 k0()
    {
        return new UserInfoWrapper(this);
    }

    @Override
    public final String l0()
    {
        return firebaseInfo.k0();
    }

    @Override
    public final Uri m0()
    {
        return firebaseInfo.l0();
    }

    @Override
    public final List n0()
    {
        return providerInfos;
    }

    @Override
    public final String o0()
    {
        if(tokenResponse != null && tokenResponse.l0() != null)
        {
            // The "firebase" claim map, when present, supplies the tenant. Otherwise the result is
            // null.
            Map map = (Map)TokenClaimsParser.parse(tokenResponse.l0()).getClaims().get("firebase");
            if(map != null)
                return (String)map.get("tenant");
        }
        return null;
    }

    @Override
    public final String p0()
    {
        return firebaseInfo.m0();
    }

    @Override
    public final boolean q0()
    {
        // Only an unknown or true value is recomputed. Once false, it stays false.
        if(anonymous == null || anonymous.booleanValue())
        {
            String s;
            if(tokenResponse != null)
                s = TokenClaimsParser.parse(tokenResponse.l0()).getSignInProvider();
            else
                s = "";
            // Anonymous only when there is at most one provider and the sign-in provider claim is
            // not "custom". With no token response the claim is "", which counts as not custom.
            anonymous = Boolean.valueOf(!(providerInfos.size() > 1 || s != null && s.equals("custom")));
        }
        return anonymous.booleanValue();
    }

    @Override
    public final FirebaseApp v0()
    {
        return FirebaseApp.getInstance(appName);
    }

    @Override
    public final y_2 w0()
    {
        markNotAnonymous();
        return this;
    }

    @Override
    public final y_2 x0(List list)
    {
        Preconditions.checkNotNull(list);
        providerInfos = new ArrayList(list.size());
        providerIds = new ArrayList(list.size());
        for(int i = 0; i < list.size(); i++)
        {
            r0_2 userinfo = (r0_2)list.get(i);
            // The entry whose id is "firebase" becomes firebaseInfo and is left out of
            // providerIds. It is still added to providerInfos.
            if(userinfo.d0().equals("firebase"))
                firebaseInfo = (ProviderInfo)userinfo;
            else
                providerIds.add(userinfo.d0());
            providerInfos.add((ProviderInfo)userinfo);
        }

        // With no "firebase" entry the first element is used, so an empty list throws here.
        if(firebaseInfo == null)
            firebaseInfo = (ProviderInfo)providerInfos.get(0);
        return this;
    }

    @Override
    public final gn y0()
    {
        return tokenResponse;
    }

    @Override
    public final String z0()
    {
        // Throws NullPointerException if no token response has been set.
        return tokenResponse.l0();
    }

    @Override
    public final String A0()
    {
        return tokenResponse.n0();
    }

    @Override
    public final List B0()
    {
        return providerIds;
    }

    @Override
    public final void C0(gn gn1)
    {
        // A null token response is rejected by checkNotNull.
        tokenResponse = (gn)Preconditions.checkNotNull(gn1);
    }

    @Override
    public final void D0(List list)
    {
        ProviderDataList providerdatalist = null;
        // A null or empty list clears providerData. Only n0_2 entries are kept.
        if(list != null && !list.isEmpty())
        {
            ArrayList arraylist = new ArrayList();
            for(f0_2 info : (List<f0_2>)list)
            {
                if(info instanceof n0_2)
                    arraylist.add((n0_2)info);
            }

            providerdatalist = new ProviderDataList(arraylist);
        }
        providerData = providerdatalist;
    }

    public final z_2 getMetadata()
    {
        return metadata;
    }

    public final f1_2 getPendingCredential()
    {
        return pendingCredential;
    }

    public final FirebaseUserImpl setVersion(String s)
    {
        version = s;
        return this;
    }

    public final FirebaseUserImpl markNotAnonymous()
    {
        anonymous = Boolean.valueOf(false);
        return this;
    }

    public final List getProviderData()
    {
        // Returns a new empty list when nothing is set.
        if(providerData != null)
            return providerData.getProviders();
        else
            return new ArrayList();
    }

    public final boolean isNewUser()
    {
        return newUser;
    }

    public final List getProviderInfos()
    {
        return providerInfos;
    }

    public final void setPendingCredential(f1_2 credential)
    {
        pendingCredential = credential;
    }

    public final void setNewUser(boolean flag)
    {
        newUser = flag;
    }

    public final void setMetadata(UserMetadata usermetadata)
    {
        metadata = usermetadata;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        int j = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, tokenResponse, i, false);
        SafeParcelWriter.writeParcelable(parcel, 2, firebaseInfo, i, false);
        SafeParcelWriter.writeString(parcel, 3, appName, false);
        SafeParcelWriter.writeString(parcel, 4, typeName, false);
        SafeParcelWriter.writeTypedList(parcel, 5, providerInfos, false);
        SafeParcelWriter.writeStringList(parcel, 6, providerIds, false);
        SafeParcelWriter.writeString(parcel, 7, version, false);
        // Writes q0() instead of the anonymous field, so the value is computed and cached before
        // it is written.
        SafeParcelWriter.writeBooleanObject(parcel, 8, Boolean.valueOf(q0()), false);
        SafeParcelWriter.writeParcelable(parcel, 9, metadata, i, false);
        SafeParcelWriter.writeBoolean(parcel, 10, newUser);
        SafeParcelWriter.writeParcelable(parcel, 11, pendingCredential, i, false);
        SafeParcelWriter.writeParcelable(parcel, 12, providerData, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, j);
    }

    /**
     * Used by the creator. Arguments follow parcel field ids 1 to 12, and none is checked for
     * null.
     */
    FirebaseUserImpl(gn gn1, ProviderInfo providerinfo, String s, String s1, List list, List list1, 
            String s2, Boolean boolean1, UserMetadata usermetadata, boolean flag, f1_2 credential, ProviderDataList providerdatalist)
    {
        tokenResponse = gn1;
        firebaseInfo = providerinfo;
        appName = s;
        typeName = s1;
        providerInfos = list;
        providerIds = list1;
        version = s2;
        anonymous = boolean1;
        metadata = usermetadata;
        newUser = flag;
        pendingCredential = credential;
        providerData = providerdatalist;
    }

    public static final Parcelable.Creator<FirebaseUserImpl> CREATOR = new FirebaseUserImplCreator();
    private final String appName;
    private gn tokenResponse;
    private ProviderInfo firebaseInfo;
    private List providerIds;
    private List providerInfos;
    private String typeName;
    private String version;
    private Boolean anonymous;
    private ProviderDataList providerData;
    private f1_2 pendingCredential;
    private UserMetadata metadata;
    private boolean newUser;

}
