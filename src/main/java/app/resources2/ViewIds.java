/*
 * Collects view ids in reassignable public static int fields so other code can refer to them
 * through ViewIds. The first part is a run of fixed literals named view1 through view145. The
 * second part copies values from the generated R.id class when ViewIds is first initialized, one
 * field per id. Nothing here validates an id: a wrong value surfaces only when code passes it to a
 * lookup such as findViewById and gets no match. Because no field is final, these values cannot be
 * switch case labels, and any assignment to one is seen by every later reader.
 */
package app.resources2;

import com.norrovik.school.R;

public abstract class ViewIds {
    /**
     * These are fixed literals, so they keep the values written here whatever the R class holds.
     * They increase strictly from view1 to view145 and no two are equal. For example, view1 is
     * 2131296259 and view2 is 2131296261, a step of two. Keep that order when adding one so that
     * duplicates stay easy to spot.
     */
    public static int view1 = 2131296259;
    public static int view2 = 2131296261;
    public static int view3 = 2131296262;

    public static int view4 = 2131296263;
    public static int view5 = 2131296264;
    public static int view6 = 2131296266;

    public static int view7 = 2131296267;
    public static int view8 = 2131296268;
    public static int view9 = 2131296269;

    public static int view10 = 2131296270;
    public static int view11 = 2131296271;
    public static int view12 = 2131296274;

    /**
     * Blank lines split the literals into groups of two or three; the grouping carries no meaning
     * in code.
     */
    public static int view13 = 2131296276;
    public static int view14 = 2131296277;
    public static int view15 = 2131296278;

    public static int view16 = 2131296281;
    public static int view17 = 2131296282;
    public static int view18 = 2131296284;

    public static int view19 = 2131296287;
    public static int view20 = 2131296288;
    public static int view21 = 2131296289;

    public static int view22 = 2131296294;
    public static int view23 = 2131296295;
    public static int view24 = 2131296296;

    public static int view25 = 2131296297;
    public static int view26 = 2131296298;
    public static int view27 = 2131296299;

    public static int view28 = 2131296301;
    public static int view29 = 2131296304;
    public static int view30 = 2131296305;

    public static int view31 = 2131296306;
    public static int view32 = 2131296307;
    public static int view33 = 2131296308;

    public static int view34 = 2131296309;
    public static int view35 = 2131296310;
    public static int view36 = 2131296311;

    public static int view37 = 2131296312;
    public static int view38 = 2131296313;
    public static int view39 = 2131296314;

    public static int view40 = 2131296315;
    public static int view41 = 2131296316;
    public static int view42 = 2131296317;

    public static int view43= 2131296318;
    public static int view44 = 2131296319;
    public static int view45 = 2131296320;

    public static int view46 = 2131296321;
    public static int view47 = 2131296322;

    public static int view48 = 2131296323;
    public static int view49 = 2131296324;

    public static int view50 = 2131296325;
    public static int view51 = 2131296326;

    public static int view52 = 2131296327;
    public static int view53 = 2131296328;

    public static int view54 = 2131296329;
    public static int view55 = 2131296330;

    public static int view56 = 2131296331;
    public static int view57 = 2131296333;

    public static int view58 = 2131296334;
    public static int view59 = 2131296335;

    public static int view60 = 2131296336;
    public static int view61 = 2131296337;

    public static int view62 = 2131296338;
    public static int view63 = 2131296339;

    public static int view64 = 2131296340;
    /**
     * The step widens here: view64 is 2131296340 but view65 is 2131296379, a jump of 39.
     */
    public static int view65 = 2131296379;

    public static int view66 = 2131296390;
    public static int view67 = 2131296396;
    public static int view68 = 2131296403;

    public static int view69 = 2131296404;
    public static int view70 = 2131296405;
    public static int view71 = 2131296428;

    public static int view72 = 2131296435;
    /**
     * view73 to view83 run without gaps, from 2131296447 through 2131296457, each one apart.
     */
    public static int view73 = 2131296447;
    public static int view74 = 2131296448;

    public static int view75 = 2131296449;
    public static int view76 = 2131296450;
    public static int view77 = 2131296451;

    public static int view78 = 2131296452;
    public static int view79 = 2131296453;
    public static int view80 = 2131296454;

    public static int view81 = 2131296455;
    public static int view82 = 2131296456;
    public static int view83 = 2131296457;

    public static int view84 = 2131296460;
    public static int view85 = 2131296462;
    public static int view86 = 2131296475;

    public static int view87 = 2131296477;
    public static int view88 = 2131296478;
    public static int view89 = 2131296516;

    public static int view90 = 2131296517;
    public static int view91 = 2131296551;
    public static int view92 = 2131296560;

    public static int view93 = 2131296567;
    public static int view94 = 2131296568;
    /**
     * view95 jumps to 2131296631 from view94's 2131296568, a step of 63 and the widest between
     * neighbours in this class.
     */
    public static int view95 = 2131296631;

    public static int view96 = 2131296633;
    public static int view97 = 2131296635;
    public static int view98 = 2131296652;

    public static int view99 = 2131296666;
    public static int view100 = 2131296697;
    public static int view101 = 2131296737;

    public static int view102 = 2131296764;
    public static int view103 = 2131296765;
    public static int view104 = 2131296772;

    public static int view105 = 2131296788;
    public static int view106 = 2131296797;
    public static int view107 = 2131296805;

    public static int view108 = 2131296806;
    public static int view109 = 2131296846;
    public static int view110 = 2131296847;

    public static int view111 = 2131296854;
    public static int view112 = 2131296865;
    public static int view113 = 2131296866;

    public static int view114 = 2131296892;
    public static int view115 = 2131296893;
    public static int view116 = 2131296895;

    public static int view117 = 2131296896;
    public static int view118 = 2131296941;
    /**
     * view119 to view128 also form an unbroken run, from 2131296956 through 2131296965.
     */
    public static int view119 = 2131296956;

    public static int view120 = 2131296957;
    public static int view121 = 2131296958;
    public static int view122 = 2131296959;

    public static int view123 = 2131296960;
    public static int view124 = 2131296961;
    public static int view125 = 2131296962;

    public static int view126 = 2131296963;
    public static int view127 = 2131296964;
    public static int view128 = 2131296965;

    /**
     * view129 to view131 step by two: 2131296967, 2131296969 and 2131296971.
     */
    public static int view129 = 2131296967;
    public static int view130 = 2131296969;
    public static int view131 = 2131296971;

    public static int view132 = 2131296972;
    public static int view133 = 2131296973;
    public static int view134 = 2131296974;

    /**
     * view135 through view143 are again one apart, ending at 2131296985.
     */
    public static int view135 = 2131296977;
    public static int view136 = 2131296978;
    public static int view137 = 2131296979;

    public static int view138 = 2131296980;
    public static int view139 = 2131296981;
    public static int view140 = 2131296982;

    public static int view141 = 2131296983;
    public static int view142 = 2131296984;
    public static int view143 = 2131296985;

    public static int view144 = 2131296991;
    /**
     * view145 holds the largest literal, 2131296995.
     */
    public static int view145 = 2131296995;

    /**
     * From here each field copies one R.id value at class initialization. Most field names equal
     * the resource name. Where they differ, the field is camel case and the resource snake case,
     * so search layouts by the R name on the right.
     */
    public static int action_delete = R.id.action_delete;
    public static int background_image = R.id.background_image;
    public static int body_layout = R.id.body_layout;
    public static int boys_branch = R.id.boys_branch;
    public static int branch_image = R.id.branch_image;
    /**
     * The btn fields keep the resource names exactly, from btnBranches through btnYoutube.
     */
    public static int btnBranches = R.id.btnBranches;
    public static int btnContent1 = R.id.btnContent1;
    public static int btnFacebook = R.id.btnFacebook;
    public static int btnFeatures = R.id.btnFeatures;
    public static int btnInfo = R.id.btnInfo;
    public static int btnInstagram = R.id.btnInstagram;
    public static int btnNews = R.id.btnNews;
    public static int btnRr = R.id.btnRr;
    public static int btnSchoolInLines = R.id.btnSchoolInLines;
    public static int btnSchoolManagers = R.id.btnSchoolManagers;
    public static int btnWhatsapp = R.id.btnWhatsapp;
    public static int btnYoutube = R.id.btnYoutube;
    /**
     * cardNoNews and the card_ fields read R.id entries of the same names.
     */
    public static int cardNoNews = R.id.cardNoNews;
    public static int card_container = R.id.card_container;
    public static int card_content = R.id.card_content;
    public static int card_image = R.id.card_image;
    public static int card_title = R.id.card_title;
    public static int contacts_text = R.id.contacts_text;
    public static int contentLayout = R.id.contentLayout;
    /**
     * contentText reads R.id.content_text, while its neighbours contentLayout, content_image and
     * content_title keep their R names.
     */
    public static int contentText = R.id.content_text;
    public static int content_image = R.id.content_image;
    public static int content_title = R.id.content_title;
    public static int delete_button = R.id.delete_button;
    /**
     * drawerLayout and navigationView read R.id entries with the same names.
     */
    public static int drawerLayout = R.id.drawerLayout;
    /**
     * empty, emptyCard, empty_text and empty_view are four distinct R.id entries, so pick the one
     * the layout uses.
     */
    public static int empty = R.id.empty;
    public static int emptyCard = R.id.emptyCard;
    public static int empty_text = R.id.empty_text;
    public static int empty_view = R.id.empty_view;
    public static int errorLayout = R.id.errorLayout;
    public static int fab = R.id.fab;
    public static int girls_branch = R.id.girls_branch;
    public static int goals_text = R.id.goals_text;
    public static int header_layout = R.id.header_layout;
    public static int hmc = R.id.hmc;
    public static int image = R.id.image;
    public static int image_layout = R.id.image_layout;
    public static int image_subtitle = R.id.image_subtitle;
    public static int image_title = R.id.image_title;
    public static int item_detail = R.id.item_detail;
    public static int item_subtitle = R.id.item_subtitle;
    public static int item_title = R.id.item_title;
    /**
     * loginButton and loginPanel, like passwordInput and userIdInput further down, keep their R.id
     * names unchanged.
     */
    public static int loginButton = R.id.loginButton;
    public static int loginPanel = R.id.loginPanel;
    public static int main_image = R.id.main_image;
    public static int map_button = R.id.map_button;
    public static int map_label = R.id.map_label;
    /**
     * The menu-prefixed fields hold R.id values, distinct from the R.menu id kept in IntegerIds.
     */
    public static int menuAbout = R.id.menuAbout;
    public static int menuLogout = R.id.menuLogout;
    public static int menuSendNotes = R.id.menuSendNotes;
    public static int menuShare = R.id.menuShare;
    public static int messageText = R.id.messageText;
    public static int mission_text = R.id.mission_text;
    public static int navigationView = R.id.navigationView;
    public static int news_card = R.id.news_card;
    public static int news_image = R.id.news_image;
    public static int news_progress = R.id.news_progress;
    public static int news_title = R.id.news_title;
    /**
     * These notification_ fields are R.id values, and NotificationHelper does not read them.
     */
    public static int notification_badge = R.id.notification_badge;
    public static int notification_root = R.id.notification_root;
    public static int notification_time = R.id.notification_time;
    public static int okButton = R.id.okButton;
    public static int optional_section = R.id.optional_section;
    public static int page_direction_view = R.id.page_direction_view;
    public static int page_image = R.id.page_image;
    public static int passwordInput = R.id.passwordInput;
    public static int password_option = R.id.password_option;
    public static int phone_option = R.id.phone_option;
    public static int prgLoading = R.id.prgLoading;
    public static int profile_image = R.id.profile_image;
    /**
     * progressBar reads R.id.progress_bar, while prgLoading above and news_progress are separate
     * ids.
     */
    public static int progressBar = R.id.progress_bar;
    /**
     * The record_ fields keep their R names exactly.
     */
    public static int record_check = R.id.record_check;
    public static int record_date = R.id.record_date;
    public static int record_root = R.id.record_root;
    public static int record_text = R.id.record_text;
    public static int record_title = R.id.record_title;
    /**
     * recyclerView reads R.id.recycler_view, while rvNews and students_list are different ids.
     */
    public static int recyclerView = R.id.recycler_view;
    public static int rvNews = R.id.rvNews;
    public static int secondary_image = R.id.secondary_image;
    /**
     * The sheet fields mix naming styles: sheetAbsenceBook to sheetSecondModal are camel case and
     * sheet_chat to sheet_title are snake case. Each matches its R.id name.
     */
    public static int sheetAbsenceBook = R.id.sheetAbsenceBook;
    public static int sheetAccountBook = R.id.sheetAccountBook;
    public static int sheetGradeMonth = R.id.sheetGradeMonth;
    public static int sheetGradeSem = R.id.sheetGradeSem;
    public static int sheetSecondModal = R.id.sheetSecondModal;
    public static int sheet_chat = R.id.sheet_chat;
    public static int sheet_chat_label = R.id.sheet_chat_label;
    public static int sheet_delete = R.id.sheet_delete;
    public static int sheet_delete_label = R.id.sheet_delete_label;
    public static int sheet_message = R.id.sheet_message;
    public static int sheet_message_label = R.id.sheet_message_label;
    public static int sheet_title = R.id.sheet_title;
    /**
     * spinner_month and spinner_semester keep their resource names.
     */
    public static int spinner_month = R.id.spinner_month;
    public static int spinner_semester = R.id.spinner_semester;
    public static int split = R.id.split;
    public static int studentContainer = R.id.studentContainer;
    public static int students_list = R.id.students_list;
    /**
     * This field is renamed, since the resource is spelled swipe_refresh.
     */
    public static int swipeRefresh = R.id.swipe_refresh;
    /**
     * The tab fields rename their resources: tabBadge is tab_badge, tabIcon is tab_icon and
     * tabTitle is tab_title, while tabLayout matches R.id.tabLayout.
     */
    public static int tabBadge = R.id.tab_badge;
    public static int tabIcon = R.id.tab_icon;
    public static int tabLayout = R.id.tabLayout;
    public static int tabTitle = R.id.tab_title;
    public static int textDate = R.id.textDate;
    /**
     * titleText reads R.id.title_text, while toolbar, txtBranches and the rest keep their names.
     */
    public static int titleText = R.id.title_text;
    public static int toolbar = R.id.toolbar;
    public static int txtBranches = R.id.txtBranches;
    public static int userIdInput = R.id.userIdInput;
    /**
     * viewPager and vision_text close the list, and both keep their R.id names.
     */
    public static int viewPager = R.id.viewPager;
    public static int vision_text = R.id.vision_text;
}
