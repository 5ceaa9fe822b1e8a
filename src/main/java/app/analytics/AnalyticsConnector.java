package app.analytics;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * The analytics calls that AnalyticsConnectorImpl forwards to the measurement API.
 */
public interface AnalyticsConnector {

   Map getUserProperties(boolean includeInternal);

   void clearConditionalUserProperty(String propertyName, String eventName, Bundle eventParams);

   List getConditionalUserProperties(String origin, String propertyName);

   int getMaxUserProperties(String origin);

   void logEvent(String origin, String name, Bundle params);

   void registerListener(ConditionalUserProperty property);

   void setUserProperty(String origin, String name, Object value);

   /**
    * A user property that the measurement API sets once its trigger event is logged, for a time to
    * live.
    */
   class ConditionalUserProperty {
      public String origin;
      public String name;
      public Object value;
      /**
       * Until an event of this name is logged the property stays unset; triggerTimeout bounds that
       * wait and timeToLive how long the property holds once set.
       */
      public String triggerEventName;
      public long triggerTimeout;
      public long timeToLive;
      public long creationTimestamp;
      public boolean active;
   }
}
