/*
 * Keeps color ids in reassignable static int fields. Fixed literals come first, then copies of
 * R.color values taken when the class initializes.
 */
package app.resources2;

import com.norrovik.school.R;

public abstract class ColorIds {
    static public int color1 = 2131099648;
    static public int color2 = 2131099649;
    static public int color3 = 2131099650;
    static public int color4 = 2131099652;
    static public int color5 = 2131099653;
    static public int color6 = 2131099655;
    static public int color7 = 2131099656;
    static public int color8 = 2131099657;
    static public int color9 = 2131099658;
    static public int color10 = 2131099659;
    static public int color11 = 2131099660;
    static public int color12 = 2131099661;
    static public int color13 = 2131099662;
    static public int color14 = 2131099714;

    /**
     * NotificationHelper passes this id to Resources.getColor to tint each notification it posts.
     */
    static public int notificationColor = 2131099715;
    static public int color16 = 2131099716;
    /**
     * The names here match their R.color entries one for one.
     */
    static public int primary = R.color.primary;
    static public int refresh_color = R.color.refresh_color;
    static public int icon_tint = R.color.icon_tint;
    static public int about_background = R.color.about_background;
    static public int content_background = R.color.content_background;
}
