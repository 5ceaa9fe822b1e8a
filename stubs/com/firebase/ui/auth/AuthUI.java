package com.firebase.ui.auth;

import android.content.Intent;

import com.google.firebase.FirebaseApp;

import java.util.List;

/**
 * Stand-in for FirebaseUI Auth's AuthUI (not served here): the sign-in intent opens the plain
 * PhoneSignInActivity, whatever the providers.
 */
public class AuthUI {

    public static AuthUI getInstance() {
        return new AuthUI();
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class IdpConfig {

        public static class PhoneBuilder {

            // The plain screen takes the whole number, so the default country is not used.
            public PhoneBuilder setDefaultCountryIso(String iso) {
                return this;
            }

            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }

    public static class SignInIntentBuilder {

        /**
         * The providers are ignored in this stub; FirebaseUI shows the given providers.
         */
        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            return this;
        }

        public Intent build() {
            return new Intent(FirebaseApp.getInstance().getApplicationContext(), PhoneSignInActivity.class);
        }
    }
}
