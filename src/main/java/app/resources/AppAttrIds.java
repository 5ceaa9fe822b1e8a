/*
 * Exposes two attribute ids from the app's R class as public static fields.
 */
package app.resources;

import com.norrovik.school.R;

public abstract class AppAttrIds {
    public static int themeOverlay = R.attr.themeOverlay;
    public static int styleOverlay = R.attr.styleOverlay;
}
