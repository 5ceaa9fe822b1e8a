/*
 * Maps drawable ids into reassignable static int fields: a block of fixed literals, then fields
 * copied from R.drawable when the class initializes. Callers read the fields directly. Nothing
 * here loads or checks a resource, so a wrong id only fails when a Resources lookup uses it.
 */
package app.resources2;

import com.norrovik.school.R;

public abstract class DrawableIds {
    static public int drawable1 = 2131230843;
    static public int drawable2 = 2131230899;
    static public int drawable3 = 2131230904;
    static public int drawable4 = 2131230906;
    static public int drawable5 = 2131230907;
    static public int drawable6 = 2131230912;
    static public int drawable7 = 2131230917;
    static public int drawable8 = 2131230918;
    static public int drawable9 = 2131230925;
    static public int drawable10 = 2131230926;
    static public int drawable11 = 2131230929;
    static public int drawable12 = 2131230932;
    static public int drawable13 = 2131230948;
    static public int drawable14 = 2131231029;
    static public int drawable15 = 2131231030;
    static public int drawable16 = 2131231031;
    static public int drawable17 = 2131231032;
    static public int drawable18 = 2131231033;
    static public int drawable19 = 2131231034;
    /**
     * NotificationHelper sets this id as the small icon of every notification it builds.
     */
    static public int notificationIcon = 2131231035;
    static public int drawable21 = 2131231037;
    static public int drawable22 = 2131231038;
    static public int about_image = R.drawable.about_image;
    static public int app_background = R.drawable.app_background;
    /**
     * These two field names differ from their resources: avatar_female reads R.drawable.female and
     * avatar_male reads R.drawable.male.
     */
    static public int avatar_female = R.drawable.female;
    static public int avatar_male = R.drawable.male;
    static public int default_card_image = R.drawable.default_card_image;
    static public int error_icon = R.drawable.error_icon;
    /**
     * Field names are camel case here while the resources are snake case, e.g. icAbout reads
     * R.drawable.ic_about.
     */
    static public int icAbout = R.drawable.ic_about;
    static public int icAdd = R.drawable.ic_add;
    static public int icHome = R.drawable.ic_home;
    static public int icMenu = R.drawable.ic_menu;
    static public int icMessages = R.drawable.ic_messages;
    static public int icStudents = R.drawable.ic_students;
    static public int img1 = R.drawable.img1;
    static public int img2 = R.drawable.img2;
    static public int img3 = R.drawable.img3;
    static public int img4 = R.drawable.img4;
    static public int img5 = R.drawable.img5;
    static public int img6 = R.drawable.img6;
    /**
     * keyIcon and userIcon read R.drawable.ic_key and R.drawable.ic_user, so search the resources
     * by those names.
     */
    static public int keyIcon = R.drawable.ic_key;
    static public int userIcon = R.drawable.ic_user;
    static public int pics_about = R.drawable.pics_about;
    static public int school_image = R.drawable.school_image;
}
