/*
 * Static helpers for the network state, the device id, dp conversion, layout direction, menu
 * tinting and screen size. The only shared state is the cached screen size. It is read from the
 * system resources when the class loads and re-read only by refreshState, so the getters return
 * the values from whichever of those happened last.
 */
package utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;

/**
 * Network, device and screen helpers. The screen size is read once and kept until refreshState.
 */
public class DisplayUtils {

    /**
     * System resources need no Context; they give the display's size in pixels, not a window's.
     */
    private static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    private static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    /**
     * Returns one of four labels. NOT_CONNECTED also covers a missing ConnectivityManager or no
     * active network.
     */
    public static String getNetworkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NOT_CONNECTED";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "MOBILE";
        }
        // Connected through some other transport, such as ethernet.
        return "CONNECTED";
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Rounds to the nearest pixel: 16 dp at density 2.75 is 44 px.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * True only when the current configuration lays out right to left.
     */
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void tintMenuIcons(Menu menu, int color) {
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                // mutate gives this icon its own state, so the tint does not spread to other users
                // of the same drawable. SRC_IN keeps the icon's shape and replaces its colour.
                // Icons in submenus are not visited.
                icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    public static void refreshState() {
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
