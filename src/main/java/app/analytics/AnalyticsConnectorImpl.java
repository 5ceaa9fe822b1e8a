/*
 * Keeps one shared connector that passes analytics calls to an AppMeasurementSdk, gating most of
 * them on b_2 checks first. getInstance validates its arguments and builds the instance once. It
 * creates the SDK handle through s2 with a bundle of defaults and wraps it in the constructor.
 * Each instance method then forwards to api. Calls that fail a check are dropped without an error
 * or return value.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

import com.google.firebase.FirebaseApp;

import com.google.android.gms.internal.measurement.s2;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.internal.b_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsConnectorImpl implements AnalyticsConnector {
   /**
    * Volatile so a thread reading it outside the lock sees either null or a fully constructed
    * connector. The double-checked locking in getInstance depends on this.
    */
   private static volatile AnalyticsConnector instance;
   /**
    * Every instance method ends in a call on this handle; the constructor rejects null, so it is
    * never null.
    */
   final AppMeasurementSdk api;
   final Map listenerRegistry;

   AnalyticsConnectorImpl(AppMeasurementSdk measurementApi) {
      Preconditions.checkNotNull(measurementApi);
      api = measurementApi;
      listenerRegistry = new ConcurrentHashMap();
   }

   /**
    * Each checkNotNull throws before any state changes. Once the instance exists, later calls
    * ignore their app, context and subscriber and return the first connector built.
    */
   public static AnalyticsConnector getInstance(FirebaseApp app, Context context, com.google.firebase.events.Subscriber eventSubscriber) {
      Preconditions.checkNotNull(app);
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(eventSubscriber);
      Preconditions.checkNotNull(context.getApplicationContext());
      // Lazily creates the shared instance with double-checked locking.
      if (instance == null) {
         synchronized (AnalyticsConnectorImpl.class) {
            // The second null check, inside the lock, stops two threads that both saw null from
            // each building a connector.
            if (instance == null) {
               // Holds only the data-collection default, and only when app.isDefaultApp() is true; otherwise
               // the API is built with an empty bundle.
               Bundle defaults = new Bundle(1);
               if (app.isDefaultApp()) {
                  eventSubscriber.subscribe(com.google.firebase.DataCollectionDefaultChange.class, Runnable::run, event -> {
                     throw null;
                  });
                  defaults.putBoolean("dataCollectionDefaultEnabled", app.isDataCollectionDefaultEnabled());
               }

               // The SDK handle comes from s2.getInstance(...).getSdk() with the defaults bundle;
               // the constructor then rejects a null handle.
               instance = new AnalyticsConnectorImpl(s2.getInstance(context, null, null, null, defaults).getSdk());
            }
         }
      }

      return instance;
   }

   @Override
   public Map getUserProperties(boolean includeInternal) {
      // Forwarded without any b_2 check; the map comes straight from api.
      return api.getUserProperties(null, null, includeInternal);
   }

   @Override
   public void clearConditionalUserProperty(String propertyName, String eventName, Bundle eventParams) {
      // A null eventName skips the event check and clears directly. A non-null name clears only
      // when b_2.isAllowedEvent passes; otherwise nothing happens.
      if (eventName == null || b_2.isAllowedEvent(eventName, eventParams)) {
         api.clearConditionalUserProperty(propertyName, eventName, eventParams);
      }

   }

   @Override
   public List getConditionalUserProperties(String origin, String propertyName) {
      // Each returned Bundle is converted with b_2.fromBundle in iteration order. An empty result
      // from api gives an empty list, never null.
      ArrayList properties = new ArrayList();
      Iterator iterator = api.getConditionalUserProperties(origin, propertyName).iterator();

      while(iterator.hasNext()) {
         properties.add(b_2.fromBundle((Bundle)iterator.next()));
      }

      return properties;
   }

   @Override
   public int getMaxUserProperties(String origin) {
      // Passed through unchecked; the origin is not validated here as it is in logEvent.
      return api.getMaxUserProperties(origin);
   }

   @Override
   public void logEvent(String origin, String name, Bundle params) {
      Bundle eventParams = params;
      // A null params becomes an empty Bundle, so the b_2 checks and api.logEvent never receive
      // null.
      if (params == null) {
         eventParams = new Bundle();
      }

      // All three checks must pass; b_2.markCrashlyticsEvent runs on the params only after that
      // and before they reach the API.
      if (b_2.isAllowedOrigin(origin) && b_2.isAllowedEvent(name, eventParams) && b_2.isAllowedCampaignEvent(origin, name, eventParams)) {
         b_2.markCrashlyticsEvent(origin, name, eventParams);
         api.logEvent(origin, name, eventParams);
      }

   }

   @Override
   public void registerListener(ConditionalUserProperty property) {
      // The property is converted with b_2.toBundle only after it passes the check; a rejected
      // property is dropped silently.
      if (b_2.isAllowedConditionalUserProperty(property)) {
         api.setConditionalUserProperty(b_2.toBundle(property));
      }

   }

   @Override
   public void setUserProperty(String origin, String name, Object value) {
      // Both origin and name must pass; value itself is not checked before api.setUserProperty
      // receives it.
      if (b_2.isAllowedOrigin(origin) && b_2.isAllowedUserProperty(origin, name)) {
         api.setUserProperty(origin, name, value);
      }

   }
}
