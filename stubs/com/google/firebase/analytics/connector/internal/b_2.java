package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

import app.analytics.AnalyticsConnector.ConditionalUserProperty;

/**
 * Stand-in for the analytics connector's internal checks (firebase-analytics is not served here),
 * under the short name the project writes: which origins, events and user properties pass, and a
 * conditional user property to and from its Bundle.
 */
public final class b_2 {

    private static final List<String> SDK_ORIGINS = Arrays.asList("auto", "app", "am");
    private static final List<String> SDK_EVENTS = Arrays.asList("_e", "_f", "_iap", "_s", "_au", "_ui", "_cd");
    private static final List<String> SDK_PARAMS = Arrays.asList("_r", "_dbg");
    private static final List<String> CAMPAIGN_ORIGINS = Arrays.asList("fcm", "fdl", "fiam");

    private b_2() {
    }

    /** An origin other than the SDK's own. */
    public static boolean isAllowedOrigin(String origin) {
        return !SDK_ORIGINS.contains(origin);
    }

    /** An event the SDK does not log itself, without the SDK's own parameters. */
    public static boolean isAllowedEvent(String name, Bundle params) {
        if (SDK_EVENTS.contains(name))
            return false;
        if (params != null) {
            for (String param : SDK_PARAMS) {
                if (params.containsKey(param))
                    return false;
            }
        }
        return true;
    }

    /** A user property name: those starting with "_" are the SDK's, open only to Firebase's own origins. */
    public static boolean isAllowedUserProperty(String origin, String name) {
        return name != null && (!name.startsWith("_") || CAMPAIGN_ORIGINS.contains(origin) || "frc".equals(origin));
    }

    public static boolean isAllowedConditionalUserProperty(ConditionalUserProperty property) {
        return property != null && property.origin != null && !property.origin.isEmpty()
                && isAllowedOrigin(property.origin) && isAllowedUserProperty(property.origin, property.name);
    }

    /** A campaign event ("_cmp") passes only from a campaign origin, tagged with it. */
    public static boolean isAllowedCampaignEvent(String origin, String name, Bundle params) {
        if (!"_cmp".equals(name))
            return true;
        if (!CAMPAIGN_ORIGINS.contains(origin))
            return false;
        params.putString("_cis", origin + "_integration");
        return true;
    }

    public static Bundle toBundle(ConditionalUserProperty property) {
        Bundle bundle = new Bundle();
        bundle.putString("origin", property.origin);
        bundle.putString("name", property.name);
        if (property.value instanceof Long)
            bundle.putLong("value", (Long) property.value);
        else if (property.value instanceof Double)
            bundle.putDouble("value", (Double) property.value);
        else if (property.value != null)
            bundle.putString("value", property.value.toString());
        bundle.putString("trigger_event_name", property.triggerEventName);
        bundle.putLong("trigger_timeout", property.triggerTimeout);
        bundle.putLong("time_to_live", property.timeToLive);
        bundle.putLong("creation_timestamp", property.creationTimestamp);
        bundle.putBoolean("active", property.active);
        return bundle;
    }

    public static ConditionalUserProperty fromBundle(Bundle bundle) {
        ConditionalUserProperty property = new ConditionalUserProperty();
        property.origin = bundle.getString("origin");
        property.name = bundle.getString("name");
        property.value = bundle.get("value");
        property.triggerEventName = bundle.getString("trigger_event_name");
        property.triggerTimeout = bundle.getLong("trigger_timeout");
        property.timeToLive = bundle.getLong("time_to_live");
        property.creationTimestamp = bundle.getLong("creation_timestamp");
        property.active = bundle.getBoolean("active");
        return property;
    }

    /** An app-exception event of Crashlytics ("clx", "_ae") is sent at once ("_r"). */
    public static void markCrashlyticsEvent(String origin, String name, Bundle params) {
        if ("clx".equals(origin) && "_ae".equals(name))
            params.putLong("_r", 1L);
    }
}
