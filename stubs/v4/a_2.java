package v4;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the measurement SDK's API object (AppMeasurementSdk; play-services-measurement is
 * not served here), under the short name the project writes. User properties and conditional user
 * properties are kept in memory; logged events go nowhere.
 */
public class a_2 {

    private final Map<String, Object> userProperties = new HashMap<>();
    private final List<Bundle> conditionalProperties = new ArrayList<>();

    /** Clears the conditional user property of that name. */
    public synchronized void a(String name, String clearEventName, Bundle clearEventParams) {
        for (int i = conditionalProperties.size() - 1; i >= 0; i--) {
            if (conditionalProperties.get(i).getString("name").equals(name))
                conditionalProperties.remove(i);
        }
    }

    /** The conditional user properties of that origin (any when null) whose names start so. */
    public synchronized List<Bundle> b(String origin, String namePrefix) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle property : conditionalProperties) {
            if ((origin == null || origin.equals(property.getString("origin")))
                    && (namePrefix == null || property.getString("name").startsWith(namePrefix)))
                found.add(property);
        }
        return found;
    }

    /** The most user properties an origin may set. */
    public int c(String origin) {
        return 25;
    }

    /** The user properties whose names start so; those of the SDK itself ("_") only if asked. */
    public synchronized Map<String, Object> d(String origin, String namePrefix, boolean includeInternal) {
        Map<String, Object> found = new HashMap<>();
        for (Map.Entry<String, Object> entry : userProperties.entrySet()) {
            String name = entry.getKey();
            if ((includeInternal || !name.startsWith("_")) && (namePrefix == null || name.startsWith(namePrefix)))
                found.put(name, entry.getValue());
        }
        return found;
    }

    /** Logs an event: there is no measurement service here to send it to. */
    public void e(String origin, String name, Bundle params) {
    }

    /** Sets a conditional user property, replacing one of the same name. */
    public synchronized void f(Bundle property) {
        a(property.getString("name"), null, null);
        conditionalProperties.add(property);
    }

    public synchronized void g(String origin, String name, Object value) {
        userProperties.put(name, value);
    }
}
