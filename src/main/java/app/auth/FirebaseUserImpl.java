/*
 * Implements FirebaseUser by keeping the provider entries, the tokenResponse and cached flags in
 * one object that can be written to an Android Parcel. Profile getters such as getUid and getEmail
 * delegate to firebaseInfo, the entry chosen by setProviderData, so that method or the full
 * constructor must run before them. The tenant id and the anonymous flag are derived from claims
 * parsed out of the access token. The anonymous result is cached in a Boolean field, which
 * markNotAnonymous and clearAnonymous force to false.
 */
package app.auth;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.gn;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseUserMetadata;
import com.google.firebase.auth.MultiFactor;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.auth.f1_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FirebaseUserImpl extends FirebaseUser
{

    /**
     * appName is stored instead of the FirebaseApp, and getFirebaseApp looks the app up again by
     * that name; setProviderData here throws if the list is empty.
     */
    public FirebaseUserImpl(FirebaseApp firebaseapp, List list)
    {
        Preconditions.checkNotNull(firebaseapp);
        appName = firebaseapp.getName();
        typeName = "com.google.firebase.auth.internal.DefaultFirebaseUser";
        version = "2";
        setProviderData(list);
    }

    @Override
    public final String getProviderId()
    {
        return firebaseInfo.getProviderId();
    }

    @Override
    public final String getDisplayName()
    {
        return firebaseInfo.getDisplayName();
    }

    @Override
    public final String getEmail()
    {
        return firebaseInfo.getEmail();
    }

    /**
     * Each call returns a new UserMultiFactor wrapper around this user.
     */
    @Override
    public final MultiFactor getMultiFactor()
    {
        return new UserMultiFactor(this);
    }

    @Override
    public final String getUid()
    {
        return firebaseInfo.getUid();
    }

    @Override
    public final Uri getPhotoUrl()
    {
        return firebaseInfo.getPhotoUrl();
    }

    @Override
    public final List getProviderData()
    {
        return providerInfos;
    }

    @Override
    public final String getTenantId()
    {
        // Returns null when there is no access token or its claims lack a "firebase" map;
        // otherwise returns the "tenant" value of that map, which may itself be null.
        if(tokenResponse != null && tokenResponse.getAccessToken() != null)
        {
            Map map = (Map)TokenClaimsParser.parse(tokenResponse.getAccessToken()).getClaims().get("firebase");
            if(map != null)
                return (String)map.get("tenant");
        }
        return null;
    }

    @Override
    public final String getPhoneNumber()
    {
        return firebaseInfo.getPhoneNumber();
    }

    @Override
    public final boolean isAnonymous()
    {
        // A cached false is never recomputed; null or true triggers a fresh computation from the
        // provider count and the sign-in provider claim.
        if(anonymous == null || anonymous.booleanValue())
        {
            String signInProvider;
            if(tokenResponse != null)
                signInProvider = TokenClaimsParser.parse(tokenResponse.getAccessToken()).getSignInProvider();
            else
                signInProvider = "";
            // Example: two provider entries give false; one entry with sign-in provider "custom"
            // gives false; one entry with any other sign-in provider gives true.
            anonymous = Boolean.valueOf(!(providerInfos.size() > 1 || signInProvider != null && signInProvider.equals("custom")));
        }
        return anonymous.booleanValue();
    }

    @Override
    public final FirebaseApp getFirebaseApp()
    {
        return FirebaseApp.getInstance(appName);
    }

    @Override
    public final FirebaseUser clearAnonymous()
    {
        markNotAnonymous();
        return this;
    }

    @Override
    public final FirebaseUser setProviderData(List list)
    {
        // Each element must be a ProviderInfo, or the casts below throw ClassCastException.
        Preconditions.checkNotNull(list);
        providerInfos = new ArrayList(list.size());
        providerIds = new ArrayList(list.size());
        for(int i = 0; i < list.size(); i++)
        {
            UserInfo userinfo = (UserInfo)list.get(i);
            // Example: entries with provider ids "firebase" and "google.com" give providerIds
            // ["google.com"], while providerInfos keeps both entries.
            if(userinfo.getProviderId().equals("firebase"))
                firebaseInfo = (ProviderInfo)userinfo;
            else
                providerIds.add(userinfo.getProviderId());
            providerInfos.add((ProviderInfo)userinfo);
        }

        // Falls back to the first entry only while firebaseInfo is still null; with an empty list
        // this throws IndexOutOfBoundsException.
        if(firebaseInfo == null)
            firebaseInfo = (ProviderInfo)providerInfos.get(0);
        return this;
    }

    @Override
    public final gn getTokenResponse()
    {
        return tokenResponse;
    }

    @Override
    public final String getAccessToken()
    {
        // Requires a tokenResponse set earlier, since a null one throws NullPointerException here
        // and in getRefreshToken.
        return tokenResponse.getAccessToken();
    }

    @Override
    public final String getRefreshToken()
    {
        return tokenResponse.getRefreshToken();
    }

    @Override
    public final List getProviderIds()
    {
        return providerIds;
    }

    @Override
    public final void setTokenResponse(gn response)
    {
        // Rejects null, so after this call getAccessToken and getRefreshToken no longer hit a null
        // tokenResponse.
        tokenResponse = Preconditions.checkNotNull(response);
    }

    @Override
    public final void setMultiFactorInfos(List list)
    {
        MultiFactorInfoList factorList = null;
        // A null or empty list clears multiFactorInfos. Only PhoneMultiFactorInfo entries are kept.
        if(list != null && !list.isEmpty())
        {
            ArrayList factors = new ArrayList();
            for(MultiFactorInfo info : (List<MultiFactorInfo>)list)
            {
                if(info instanceof PhoneMultiFactorInfo)
                    factors.add((PhoneMultiFactorInfo)info);
            }

            // A non-empty list with no phone entries still produces a MultiFactorInfoList holding
            // an empty list, rather than null.
            factorList = new MultiFactorInfoList(factors);
        }
        multiFactorInfos = factorList;
    }

    public final FirebaseUserMetadata getMetadata()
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

    /**
     * Callers always get a list: a fresh empty one when no factors are stored.
     */
    public final List getMultiFactorInfos()
    {
        if(multiFactorInfos != null)
            return multiFactorInfos.getFactors();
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
        // Field ids 1 to 12 identify each value in the parcel, so renumbering one changes the
        // format that any reader keyed on these ids expects.
        int j = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, tokenResponse, i, false);
        SafeParcelWriter.writeParcelable(parcel, 2, firebaseInfo, i, false);
        SafeParcelWriter.writeString(parcel, 3, appName, false);
        SafeParcelWriter.writeString(parcel, 4, typeName, false);
        SafeParcelWriter.writeTypedList(parcel, 5, providerInfos, false);
        SafeParcelWriter.writeStringList(parcel, 6, providerIds, false);
        SafeParcelWriter.writeString(parcel, 7, version, false);
        // Writes isAnonymous() instead of the anonymous field, so the value is computed and cached
        // before it is written.
        SafeParcelWriter.writeBooleanObject(parcel, 8, Boolean.valueOf(isAnonymous()), false);
        SafeParcelWriter.writeParcelable(parcel, 9, metadata, i, false);
        SafeParcelWriter.writeBoolean(parcel, 10, newUser);
        SafeParcelWriter.writeParcelable(parcel, 11, pendingCredential, i, false);
        SafeParcelWriter.writeParcelable(parcel, 12, multiFactorInfos, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, j);
    }

    /**
     * Assigns every field as given, with none of the checks in the public constructor; a null
     * anonymous makes the first isAnonymous call compute it.
     */
    FirebaseUserImpl(gn tokenResponse, ProviderInfo firebaseInfo, String appName, String typeName, List providerInfos, List providerIds, 
            String version, Boolean anonymous, UserMetadata metadata, boolean newUser, f1_2 pendingCredential, MultiFactorInfoList multiFactorInfos)
    {
        this.tokenResponse = tokenResponse;
        this.firebaseInfo = firebaseInfo;
        this.appName = appName;
        this.typeName = typeName;
        this.providerInfos = providerInfos;
        this.providerIds = providerIds;
        this.version = version;
        this.anonymous = anonymous;
        this.metadata = metadata;
        this.newUser = newUser;
        this.pendingCredential = pendingCredential;
        this.multiFactorInfos = multiFactorInfos;
    }

    public static final Parcelable.Creator<FirebaseUserImpl> CREATOR = new FirebaseUserImplCreator();
    /**
     * appName is final, so a user stays bound to the FirebaseApp it was created for.
     */
    private final String appName;
    private gn tokenResponse;
    private ProviderInfo firebaseInfo;
    private List providerIds;
    private List providerInfos;
    private String typeName;
    private String version;
    /**
     * Three-state cache for isAnonymous, where null means the value has not been computed yet.
     */
    private Boolean anonymous;
    private MultiFactorInfoList multiFactorInfos;
    private f1_2 pendingCredential;
    private UserMetadata metadata;
    private boolean newUser;

}
