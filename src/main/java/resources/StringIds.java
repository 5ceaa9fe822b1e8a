/*
 * Gathers string resource ids under shorter names; serverUrl is R.string.link, the base that
 * request URLs are appended to.
 */
package resources;

import com.norrovik.school.R;

public abstract class StringIds {
    public static int serverUrl = R.string.link;
    public static int mainTitle = R.string.main_title;
    public static int drawerOpen = R.string.drawer_open;
    public static int drawerClose = R.string.drawer_close;
    public static int shareSubject = R.string.share_subject;
    public static int shareBody = R.string.share_body;
}
