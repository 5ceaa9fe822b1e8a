/*
 * Tokens are random UUIDs kept in local preferences and topics are only stored here, whereas
 * Firebase obtains tokens from its servers and subscribes topics there.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for Firebase Messaging's FirebaseMessaging (it needs Google's servers): the token is
 * made on this machine once and kept, with the subscribed topics, in this stand-in's own
 * preferences. Every call completes at once.
 */
public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final FirebaseApp app;

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app)
            instance = new FirebaseMessaging(app);
        return instance;
    }

    public synchronized Task<String> getToken() {
        String token = prefs().getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs().edit().putString("token", token).commit();
        }
        return Tasks.forResult(token);
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        Set<String> topics = new HashSet<>(prefs().getStringSet("topics", new HashSet<>()));
        topics.add(topic);
        prefs().edit().putStringSet("topics", topics).commit();
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> unsubscribeFromTopic(String topic) {
        Set<String> topics = new HashSet<>(prefs().getStringSet("topics", new HashSet<>()));
        topics.remove(topic);
        prefs().edit().putStringSet("topics", topics).commit();
        return Tasks.forResult(null);
    }

    private SharedPreferences prefs() {
        return app.getApplicationContext().getSharedPreferences("firebase_messaging_stand_in", Context.MODE_PRIVATE);
    }
}
