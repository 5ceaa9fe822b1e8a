/*
 * Holds style ids as fixed literals, then string resource ids copied from R.string when the class
 * initializes, all in reassignable static int fields.
 */
package app.resources2;

import com.norrovik.school.R;

public abstract class StyleIds {
    /**
     * The literals rise strictly from style1 to style24, with gaps such as style9 at 2131820552 to
     * style10 at 2131820582, and no two share a value.
     */
    public static int style1 = 2131820544;
    public static int style2 = 2131820545;
    public static int style3 = 2131820546;
    public static int style4 = 2131820547;
    public static int style5 = 2131820548;
    public static int style6 = 2131820549;
    public static int style7 = 2131820550;
    public static int style8 = 2131820551;
    public static int style9 = 2131820552;
    public static int style10 = 2131820582;
    public static int style11 = 2131820615;
    public static int style12 = 2131820616;
    public static int style13 = 2131820624;
    public static int style14 = 2131820747;
    public static int style15 = 2131820748;
    public static int style16 = 2131820844;
    public static int style17 = 2131820849;
    public static int style18 = 2131820850;
    public static int style19 = 2131820858;
    public static int style20 = 2131820859;
    public static int style21 = 2131820866;
    public static int style22 = 2131820868;
    public static int style23 = 2131820869;
    public static int style24 = 2131820870;

    /**
     * These are string ids, not styles, so resolve them with getString. serverUrl reads
     * R.string.link, and camel-case names such as content1Text map to snake-case resources like
     * content1_text.
     */
    public static int serverUrl = R.string.link;
    public static int content1Text = R.string.content1_text;
    public static int schoolInLinesText = R.string.school_in_lines_text;
    public static int rrText = R.string.rr_text;
    public static int featuresText = R.string.features_text;
    public static int infoText = R.string.info_text;
    /**
     * The app and web URLs come in pairs for each service, and each URL is its own string
     * resource.
     */
    public static int instagramAppUrl = R.string.instagram_app_url;
    public static int instagramWebUrl = R.string.instagram_web_url;
    public static int youtubeAppUrl = R.string.youtube_app_url;
    public static int youtubeWebUrl = R.string.youtube_web_url;
    public static int vision = R.string.vision;
    public static int mission = R.string.mission;
    public static int goals = R.string.goals;
    /**
     * The remaining fields keep their resource names as written.
     */
    public static int address = R.string.address;
    public static int contact_info = R.string.contact_info;
    public static int map_uri = R.string.map_uri;
    public static int image_title = R.string.image_title;
    public static int image_subtitle = R.string.image_subtitle;
}
