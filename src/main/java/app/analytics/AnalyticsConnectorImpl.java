package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

import com.google.firebase.FirebaseApp;

import com.google.android.gms.internal.measurement.s2;
import com.google.firebase.analytics.connector.internal.b_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide connector that forwards analytics calls to the measurement API. Event and property
 * calls are dropped without error when a b_2 check rejects them.
 */
public class AnalyticsConnectorImpl implements AnalyticsConnector {
   private static volatile AnalyticsConnector instance;
   final v4.a_2 api;
   final Map listenerRegistry;

   AnalyticsConnectorImpl(v4.a_2 measurementApi) {
      Preconditions.checkNotNull(measurementApi);
      api = measurementApi;
      listenerRegistry = new ConcurrentHashMap();
   }

   public static AnalyticsConnector getInstance(FirebaseApp app, Context context, com.google.firebase.events.Subscriber eventSubscriber) {
      Preconditions.checkNotNull(app);
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(eventSubscriber);
      Preconditions.checkNotNull(context.getApplicationContext());
      // Lazily creates the shared instance with double-checked locking.
      if (instance == null) {
         synchronized (AnalyticsConnectorImpl.class) {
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

               // Assigned last, so a thread that reads the volatile field outside the lock sees
               // either null or a fully built connector.
               instance = new AnalyticsConnectorImpl(s2.q(context, null, null, null, defaults).r());
            }
         }
      }

      return instance;
   }

   @Override
   public Map getUserProperties(boolean includeInternal) {
      return api.d(null, null, includeInternal);
   }

   @Override
   public void clearConditionalUserProperty(String propertyName, String eventName, Bundle eventParams) {
      // A null event name skips validation, so clearing a property is still passed on.
      if (eventName == null || b_2.b(eventName, eventParams)) {
         api.a(propertyName, eventName, eventParams);
      }

   }

   @Override
   public List getConditionalUserProperties(String origin, String propertyName) {
      ArrayList properties = new ArrayList();
      Iterator iterator = api.b(origin, propertyName).iterator();

      while(iterator.hasNext()) {
         properties.add(b_2.g((Bundle)iterator.next()));
      }

      return properties;
   }

   @Override
   public int getMaxUserProperties(String origin) {
      return api.c(origin);
   }

   @Override
   public void logEvent(String origin, String name, Bundle params) {
      // A null params bundle is swapped for an empty one so that the b_2 checks and the API never
      // receive null.
      Object eventParams = params;
      if (params == null) {
         eventParams = new Bundle();
      }

      // All three checks must pass; b_2.h runs on the params only after that and before they reach
      // the API.
      if (b_2.a(origin) && b_2.b(name, (Bundle)eventParams) && b_2.e(origin, name, (Bundle)eventParams)) {
         b_2.h(origin, name, (Bundle)eventParams);
         api.e(origin, name, (Bundle)eventParams);
      }

   }

   @Override
   public void registerListener(ConditionalUserProperty property) {
      if (b_2.d(property)) {
         api.f(b_2.f(property));
      }

   }

   @Override
   public void setUserProperty(String origin, String name, Object value) {
      if (b_2.a(origin) && b_2.c(origin, name)) {
         api.g(origin, name, value);
      }

   }
}
