/*
 * Holds the activity_main and bottom_sheet_menu layout ids under shorter names.
 */
package resources;

import com.norrovik.school.R;

public abstract class LayoutIds {
    public static int activityMain = R.layout.activity_main;
    public static int bottomSheetMenu = R.layout.bottom_sheet_menu;
}
