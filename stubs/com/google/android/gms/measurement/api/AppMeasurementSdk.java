package com.google.android.gms.measurement.api;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the measurement SDK's API object (play-services-measurement is not served here).
 * User properties and conditional user properties are kept in memory; logged events go nowhere.
 */
public class AppMeasurementSdk {

    private final Map<String, Object> userProperties = new HashMap<>();
    private final List<Bundle> conditionalProperties = new ArrayList<>();

    /** Clears the conditional user property of that name. */
    public synchronized void clearConditionalUserProperty(String name, String clearEventName, Bundle clearEventParams) {
        for (int i = conditionalProperties.size() - 1; i >= 0; i--) {
            if (conditionalProperties.get(i).getString("name").equals(name))
                conditionalProperties.remove(i);
        }
    }

    /** The conditional user properties of that origin (any when null) whose names start so. */
    public synchronized List<Bundle> getConditionalUserProperties(String origin, String namePrefix) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle property : conditionalProperties) {
            if ((origin == null || origin.equals(property.getString("origin")))
                    && (namePrefix == null || property.getString("name").startsWith(namePrefix)))
                found.add(property);
        }
        return found;
    }

    /** The most user properties an origin may set. */
    public int getMaxUserProperties(String origin) {
        return 25;
    }

    /** The user properties whose names start so; those of the SDK itself ("_") only if asked. */
    public synchronized Map<String, Object> getUserProperties(String origin, String namePrefix, boolean includeInternal) {
        Map<String, Object> found = new HashMap<>();
        for (Map.Entry<String, Object> entry : userProperties.entrySet()) {
            String name = entry.getKey();
            if ((includeInternal || !name.startsWith("_")) && (namePrefix == null || name.startsWith(namePrefix)))
                found.put(name, entry.getValue());
        }
        return found;
    }

    /** Logs an event: there is no measurement service here to send it to. */
    public void logEvent(String origin, String name, Bundle params) {
    }

    /** Sets a conditional user property, replacing one of the same name. */
    public synchronized void setConditionalUserProperty(Bundle property) {
        clearConditionalUserProperty(property.getString("name"), null, null);
        conditionalProperties.add(property);
    }

    public synchronized void setUserProperty(String origin, String name, Object value) {
        userProperties.put(name, value);
    }
}
