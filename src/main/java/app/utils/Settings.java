package app.utils;

import android.content.Context;
import android.graphics.Color;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * App-wide settings read from Remote Config; themeColor is the colour of a tab that is not
 * selected.
 */
public class Settings {

    private static Settings instance;

    public int themeColor;

    private Settings(Context context) {
        // Read once, on the first getInstance; a value that is not a colour throws here, and the
        // next call tries again.
        themeColor = Color.parseColor(FirebaseRemoteConfig.getInstance().getString("RC_TabNotSelectedColor"));
    }

    /**
     * Synchronized so that two threads cannot each build an instance.
     */
    public static synchronized Settings getInstance(Context context) {
        if (instance == null) {
            instance = new Settings(context);
        }
        return instance;
    }
}
