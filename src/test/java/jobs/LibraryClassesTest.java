/*
 * Tests of app classes built on Firebase and other libraries. They cover the signed-in user and
 * sign-in result parcels, token claim parsing, the refresh time, the analytics connector's
 * filtering, themed context creation and a lazily resolved set. jwt(), bytes() and copy() supply
 * the shared pieces: a token whose claims part the parser reads, and a way to compare a value with
 * its parcel round trip byte for byte. Classes, constructors and fields that are not public are
 * reached through reflection with setAccessible.
 */
package jobs;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Base64;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.gms.internal.firebase_auth_api.gn;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.f1_2;
import com.google.firebase.events.Subscriber;
import com.norrovik.school.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import app.analytics.AnalyticsConnector;
import app.analytics.AnalyticsConnectorImpl;
import app.auth.AccountProviderData;
import app.auth.FirebaseUserImpl;
import app.auth.ProviderInfo;
import app.auth.SignInResult;
import app.auth.TokenClaimsParser;
import app.auth.TokenRefresher;
import app.auth.UserMetadata;
import app.theme.ContextThemeResolver;
import lazy.LazyValue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class LibraryClassesTest extends AppTest {

    static String jwt(String claims) {
        // The URL-safe, unwrapped and unpadded flags give the Base64url form that JWT parts use.
        // Each part is then joined with dots into the three-part layout that the parser splits on.
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), flags) + ".sig";
    }

    static byte[] bytes(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // marshall flattens everything written into the byte array that the round-trip assertions
        // compare. The parcel is recycled after that, since its bytes are no longer needed.
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    static <T> T copy(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinding is required. After writing, the data position sits at the end, and the creator
        // would start reading past the written data.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    static FirebaseUserImpl phoneUser() {
        // The first entry, with provider id "firebase", supplies the uid, display name and phone
        // number. The second, with id "phone", carries the email and photo. getProviderIds later
        // lists only "phone", while getProviderData keeps both entries.
        FirebaseUserImpl user = new FirebaseUserImpl(FirebaseApp.getInstance(), Arrays.asList(
                new ProviderInfo("phone:+967777123456", "firebase", null, null, "أم مريم", "+967777123456", false, null),
                new ProviderInfo("+967777123456", "phone", "um@example.org", "https://example.org/a.png", null, "+967777123456", true, "{}")));
        // The tenant appears only inside the token's firebase claim, so the copy's getTenantId has
        // to derive it from the token.
        user.setTokenResponse(new gn(jwt("{\"firebase\":{\"sign_in_provider\":\"phone\",\"tenant\":\"parents\"}}"), "refresh-1", 3600, 1000));
        user.setMetadata(new UserMetadata(2000L, 1000L));
        user.setNewUser(true);
        user.setMultiFactorInfos(Collections.singletonList(new PhoneMultiFactorInfo("+967777123456")));
        return user;
    }

    @Test
    public void aSignedInUserParcelsWholeAndReadsItsTenantFromItsToken() {
        FirebaseUserImpl user = phoneUser();
        FirebaseUserImpl copy = copy(user, FirebaseUserImpl.CREATOR);

        // Equal bytes before and after the round trip show that every written field survives
        // reading, not only the ones asserted one by one below.
        assertArrayEquals(bytes(user), bytes(copy));
        assertEquals("phone:+967777123456", copy.getUid());
        assertEquals("أم مريم", copy.getDisplayName());
        assertEquals("+967777123456", copy.getPhoneNumber());
        assertEquals(Collections.singletonList("phone"), copy.getProviderIds());
        assertEquals(2, copy.getProviderData().size());
        assertEquals("https://example.org/a.png", ((ProviderInfo) copy.getProviderData().get(1)).getPhotoUrl().toString());
        assertEquals("um@example.org", ((ProviderInfo) copy.getProviderData().get(1)).getEmail());
        assertEquals("refresh-1", copy.getRefreshToken());
        assertTrue(copy.isNewUser());
        assertEquals(1, copy.getMultiFactorInfos().size());
        assertFalse(copy.isAnonymous());
        assertEquals("parents", copy.getTenantId());
        // The copy hands back the very same default FirebaseApp instance, not a new one.
        assertSame(FirebaseApp.getInstance(), copy.getFirebaseApp());
    }

    @Test
    public void tokenClaimsGiveTheSignInProviderAndNothingForAnUnreadableToken() {
        // The claims nest an object and a list holding a null. getClaims returns them as a map and
        // a list with the null kept in place.
        TokenClaimsParser claims = TokenClaimsParser.parse(jwt("{\"firebase\":{\"sign_in_provider\":\"custom\",\"tenant\":\"t1\"},\"roles\":[\"parent\",null]}"));
        assertEquals("custom", claims.getSignInProvider());
        assertEquals("t1", ((Map<?, ?>) claims.getClaims().get("firebase")).get("tenant"));
        assertEquals(Arrays.asList("parent", null), claims.getClaims().get("roles"));

        // A token without dots, a middle part that is not Base64, a null token and claims with no
        // firebase object each give empty claims or a null provider, not an exception.
        assertTrue(TokenClaimsParser.parse("no-dots").getClaims().isEmpty());
        assertTrue(TokenClaimsParser.parse("a.%%%.b").getClaims().isEmpty());
        assertNull(TokenClaimsParser.parse(null).getSignInProvider());
        assertNull(TokenClaimsParser.parse(jwt("{\"sub\":\"1\"}")).getSignInProvider());
    }

    @Test
    public void theNextRefreshIsTheIssueTimePlusTheLifetime() throws Exception {
        TokenRefresher refresher = new TokenRefresher(FirebaseApp.getInstance());
        // The refresh time sits in a private field of a private scheduler object, so it is reached
        // through two reflective lookups.
        Field schedulerField = TokenRefresher.class.getDeclaredField("scheduler");
        schedulerField.setAccessible(true);
        Object scheduler = schedulerField.get(refresher);
        Field next = scheduler.getClass().getDeclaredField("nextRefreshTime");
        next.setAccessible(true);

        // With 3600 and 1000 as the last two arguments, the expected time is 3600 × 1000 + 1000 =
        // 3,601,000.
        refresher.onTokenResponse(new gn("a", "r", 3600, 1000));
        assertEquals(3_601_000L, next.getLong(scheduler));
        // A zero third argument keeps the earlier span, so 3,600,000 + 5000 = 3,605,000. A null
        // response then leaves that value as it was.
        refresher.onTokenResponse(new gn("a", "r", 0, 5000));
        assertEquals(3_605_000L, next.getLong(scheduler));
        refresher.onTokenResponse(null);
        assertEquals(3_605_000L, next.getLong(scheduler));
    }

    @Test
    public void accountProviderDataAndSignInResultsParcelRoundTrip() throws Exception {
        // Two phone factors and a tenant go in. The copy keeps the tenant and reports no uid,
        // because none was supplied.
        AccountProviderData session = AccountProviderData.fromProviders(
                Arrays.asList(new PhoneMultiFactorInfo("+967777123456"), new PhoneMultiFactorInfo("+967777000000")), "parents");
        AccountProviderData sessionCopy = copy(session, AccountProviderData.CREATOR);
        assertEquals("parents", sessionCopy.getTenantId());
        assertFalse(sessionCopy.hasUid());
        assertArrayEquals(bytes(session), bytes(sessionCopy));

        // SignInResult's constructor is not public, so it is looked up with its five parameter
        // types in order and made accessible. "[DEFAULT]" is the name of the default FirebaseApp.
        Constructor<SignInResult> make = SignInResult.class.getDeclaredConstructor(
                List.class, AccountProviderData.class, String.class, f1_2.class, FirebaseUserImpl.class);
        make.setAccessible(true);
        SignInResult result = make.newInstance(Collections.singletonList(new PhoneMultiFactorInfo("+967777123456")), session,
                "[DEFAULT]", new f1_2("phone"), phoneUser());
        assertArrayEquals(bytes(result), bytes(copy(result, SignInResult.CREATOR)));
    }

    @Test
    public void analyticsIsOnePerProcessAndPassesOnOnlyTheCallsThatPassItsChecks() {
        FirebaseApp app = FirebaseApp.getInstance();
        Context context = RuntimeEnvironment.getApplication();
        AnalyticsConnector analytics = AnalyticsConnectorImpl.getInstance(app, context, app.get(Subscriber.class));
        // A second getInstance call with the same app, context and subscriber must return the same
        // object.
        assertSame(analytics, AnalyticsConnectorImpl.getInstance(app, context, app.get(Subscriber.class)));
        // No bundle: the checks and the API get an empty one, never null.
        analytics.logEvent("fcm", "_cmp", null);

        // The property set under origin "school" is kept, while the one under "app" is dropped.
        // Only "grade" therefore shows up in the returned map.
        analytics.setUserProperty("school", "grade", "4");
        analytics.setUserProperty("app", "branch", "boys");
        Map<?, ?> kept = analytics.getUserProperties(true);
        assertEquals("4", kept.get("grade"));
        assertFalse(kept.containsKey("branch"));
    }

    @Test
    public void aContextIsWrappedOnlyWhenAStyleOverlayIsSet() {
        Context base = RuntimeEnvironment.getApplication();
        // With neither a style overlay nor a theme attribute, the base context comes back as the
        // same object.
        assertSame(base, ContextThemeResolver.createThemedContext(base, Robolectric.buildAttributeSet().build(), 0, 0));

        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.styleOverlay, "@style/AppTheme")
                .addAttribute(android.R.attr.theme, "@style/AppTheme.NoActionBar").build();
        Context themed = ContextThemeResolver.createThemedContext(base, attrs, 0, 0);
        // The wrapper's resource id is the overlay style, yet windowActionBar reads false. That
        // false value comes from the android:theme style, which shows that both styles are
        // applied.
        assertEquals(R.style.AppTheme, ((ContextThemeWrapper) themed).getThemeResId());
        TypedArray bar = themed.obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.windowActionBar});
        assertFalse(bar.getBoolean(0, true));
        bar.recycle();
        // A context that is already themed this way is returned as it is rather than being wrapped
        // again.
        assertSame(themed, ContextThemeResolver.createThemedContext(themed, attrs, 0, 0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aDeferredSetResolvesPendingValuesOnFirstGetAndLaterOnesAtOnce() throws Exception {
        AtomicInteger made = new AtomicInteger();
        Class<?> type = Class.forName("app.deferred.DeferredSet");
        Constructor<?> make = type.getDeclaredConstructor(Collection.class);
        Method addPending = type.getDeclaredMethod("addPending", LazyValue.class);
        make.setAccessible(true);
        addPending.setAccessible(true);
        // The constructor is not public and takes a collection of LazyValue items. made counts the
        // values computed so far, and each value's text ends in that count; the fourth computed
        // value, for example, is "d4".
        LazyValue<Set<String>> deferred = (LazyValue<Set<String>>) make.newInstance(new HashSet<>(Arrays.asList(
                (LazyValue<String>) () -> "a" + made.incrementAndGet(), (LazyValue<String>) () -> "b" + made.incrementAndGet())));
        addPending.invoke(deferred, (LazyValue<String>) () -> "c" + made.incrementAndGet());
        // Neither construction nor an addPending call made before the first get computes anything.
        assertEquals(0, made.get());

        // The first get resolves all three pending values at once: two from the constructor and
        // one added later.
        Set<String> values = deferred.get();
        assertEquals(3, values.size());
        assertEquals(3, made.get());
        // A repeated get computes nothing more, so the count stays at 3.
        deferred.get();
        assertEquals(3, made.get());
        // After the first get, an added value is computed immediately, raising the count to 4
        // without any further get.
        addPending.invoke(deferred, (LazyValue<String>) () -> "d" + made.incrementAndGet());
        assertEquals(4, made.get());
        assertTrue(deferred.get().contains("d4"));
        // The set returned by get rejects changes with UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> values.add("x"));
    }
}
