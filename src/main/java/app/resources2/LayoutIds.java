/*
 * Gathers layout ids into reassignable static int fields in three groups: two fixed literals, a
 * longer run of fixed literals, and fields copied from R.layout when the class initializes.
 * Because none is final, none can be a switch case label, so compare ids with if/else instead.
 */
package app.resources2;

import com.norrovik.school.R;

public abstract class LayoutIds {
    /**
     * These are literal values, so they stay as written whatever the generated R class holds.
     */
    public static int layout1 = 2130903040;
    public static int layout2 = 2130903041;

    /**
     * The literals in this run increase strictly from layoutAlt1 to layoutAlt39, with gaps, and no
     * two share a value. For example, layoutAlt2 is 2131492893 and layoutAlt3 is 2131492895.
     */
    static public int layoutAlt1 = 2131492892;
    static public int layoutAlt2 = 2131492893;
    static public int layoutAlt3 = 2131492895;
    static public int layoutAlt4 = 2131492896;
    static public int layoutAlt5 = 2131492897;
    static public int layoutAlt6 = 2131492898;
    static public int layoutAlt7 = 2131492899;
    static public int layoutAlt8 = 2131492900;
    static public int layoutAlt9 = 2131492901;
    static public int layoutAlt10 = 2131492902;
    static public int layoutAlt11 = 2131492903;
    static public int layoutAlt12 = 2131492905;
    static public int layoutAlt13 = 2131492906;
    static public int layoutAlt14 = 2131492907;
    static public int layoutAlt15 = 2131492908;
    static public int layoutAlt16 = 2131492909;
    static public int layoutAlt17 = 2131492910;
    static public int layoutAlt18 = 2131492911;
    static public int layoutAlt19 = 2131492912;
    static public int layoutAlt20 = 2131492913;
    static public int layoutAlt21 = 2131492914;
    static public int layoutAlt22 = 2131492919;
    static public int layoutAlt23 = 2131492920;
    static public int layoutAlt24 = 2131492921;
    static public int layoutAlt25 = 2131492940;
    static public int layoutAlt26 = 2131492941;
    static public int layoutAlt27 = 2131492942;
    static public int layoutAlt28 = 2131492943;
    static public int layoutAlt29 = 2131492944;
    static public int layoutAlt30 = 2131492945;
    static public int layoutAlt31 = 2131492972;
    static public int layoutAlt32 = 2131492973;
    static public int layoutAlt33 = 2131492974;
    static public int layoutAlt34 = 2131492975;
    static public int layoutAlt35 = 2131492976;
    static public int layoutAlt36 = 2131492977;
    static public int layoutAlt37 = 2131492978;
    static public int layoutAlt38 = 2131492979;
    static public int layoutAlt39 = 2131492980;

    /**
     * Each field below takes its R.layout value when LayoutIds is first initialized. Most names
     * match the resource, but a few switch to camel case.
     */
    static public int ac_bran_detail = R.layout.ac_bran_detail;
    static public int ac_bran_main = R.layout.ac_bran_main;
    static public int ac_chat = R.layout.ac_chat;
    static public int ac_content = R.layout.ac_content;
    static public int ac_content_rr = R.layout.ac_content_rr;
    /**
     * The camel-case fields and their resources are: activityLogin is activity_login,
     * activityNewsDetail is activity_news_detail, activityNewsList is activity_news_list, and
     * activityOk is activity_ok.
     */
    static public int activityLogin = R.layout.activity_login;
    static public int activityNewsDetail = R.layout.activity_news_detail;
    static public int activityNewsList = R.layout.activity_news_list;
    static public int activityOk = R.layout.activity_ok;
    static public int bottom_sheet_message_options = R.layout.bottom_sheet_message_options;
    static public int dialog_info = R.layout.dialog_info;
    /**
     * fragmentHome reads R.layout.fragment_home, while the fragment fields after it keep the
     * snake-case resource names.
     */
    static public int fragmentHome = R.layout.fragment_home;
    static public int fragment_login_options = R.layout.fragment_login_options;
    static public int fragment_messages = R.layout.fragment_messages;
    static public int fragment_students = R.layout.fragment_students;
    /**
     * The item_ fields mirror the R.layout names exactly, so a layout file name can be searched as
     * written.
     */
    static public int item_card = R.layout.item_card;
    static public int item_empty = R.layout.item_empty;
    static public int item_image_page = R.layout.item_image_page;
    static public int item_news = R.layout.item_news;
    static public int item_news_full = R.layout.item_news_full;
    static public int item_notification = R.layout.item_notification;
    static public int item_profile = R.layout.item_profile;
    static public int item_record = R.layout.item_record;
    static public int student_options_sheet = R.layout.student_options_sheet;
    /**
     * The sys_ fields keep their resource names unchanged.
     */
    static public int sys_homework_activity = R.layout.sys_homework_activity;
    static public int sys_lesson_table_activity = R.layout.sys_lesson_table_activity;
    static public int sys_par_grade_month_activity = R.layout.sys_par_grade_month_activity;
    static public int sys_sem_grade_activity = R.layout.sys_sem_grade_activity;
    static public int tab_item = R.layout.tab_item;
}
