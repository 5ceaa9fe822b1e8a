/*
 * Holds dimension-id literals and two R.bool ids in reassignable static fields.
 */
package app.resources2;

import com.norrovik.school.R;

public abstract class DimenIds {
    public static int dimen1 = 2131034112;
    public static int dimen2 = 2131034113;
    public static int dimen3 = 2131034126;
    public static int dimen4 = 2131034127;
    public static int dimen5 = 2131034128;
    /**
     * These are boolean resource ids, so read them with getBoolean, not getDimension.
     */
    public static int hasBranches = R.bool.has_branches;
    public static int message_option_enabled = R.bool.message_option_enabled;
}
