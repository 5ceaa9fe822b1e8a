/*
 * Two integer-id literals, plus chat_action_menu, which holds an R.menu id.
 */
package app.resources2;

import com.norrovik.school.R;

public abstract class IntegerIds {
    public static int integer1 = 2131623939;
    public static int integer2 = 2131623940;
    public static int chat_action_menu = R.menu.chat_action_menu;
}
