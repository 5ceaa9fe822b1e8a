package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;

import app.auth.FirebaseUserImpl;
import app.auth.InternalFirebaseAuth;
import app.auth.ProviderInfo;

/**
 * Stand-in for Firebase Auth's FirebaseAuth (not served here, and it needs Google's servers). One
 * per FirebaseApp. Phone sign-in signs in the number as typed, with the uid "phone:" + number; the
 * number is kept in this stand-in's own preferences, so the user outlives a restart.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final FirebaseApp app;
    private FirebaseUser currentUser;

    public FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseAuth getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app)
            instance = new InternalFirebaseAuth(app);
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        String phoneNumber = prefs().getString("phone_number", null);
        if (currentUser == null && phoneNumber != null) {
            List<ProviderInfo> infos = new ArrayList<>();
            infos.add(new ProviderInfo("phone:" + phoneNumber, "firebase", null, null, null, phoneNumber, false, null));
            infos.add(new ProviderInfo(phoneNumber, "phone", null, null, null, phoneNumber, false, null));
            currentUser = new FirebaseUserImpl(app, infos);
        }
        return currentUser;
    }

    public synchronized void signInWithPhoneNumber(String phoneNumber) {
        prefs().edit().putString("phone_number", phoneNumber).commit();
        currentUser = null;
    }

    public synchronized void signOut() {
        prefs().edit().remove("phone_number").commit();
        currentUser = null;
    }

    private SharedPreferences prefs() {
        return app.getApplicationContext().getSharedPreferences("firebase_auth_stand_in", Context.MODE_PRIVATE);
    }
}
