/*
 * The app's main screen: a navigation drawer, a three-tab pager for messages, student follow-up
 * and home, and a floating action button, all switched between a signed-out state (stored user id
 * "-1") and a signed-in one. onCreate wires the drawer, the tab pager with remote-config colours,
 * the unread badge and the two sign-in launchers. handleLoginAction starts one of those launchers,
 * and their results store the user, put the student list into tab 1 and reattach the badge to a
 * new query. Logout runs dialog, logout, an optional token fetch, sendLogoutRequest and then
 * handleLogoutResponse, which resets the id to "-1" and undoes those steps. The unreadCount
 * LiveData, userDao, currentFragment and lifecycleOwner are shared by these paths, and each switch
 * removes the old observers before observing a new query.
 */
package com.norrovik.school.ACTIVITIES;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.adapter.TabPagerAdapter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.norrovik.school.DB_ROOM.App_DB;
import com.norrovik.school.WORKERS.FCM_TOKEN_REFRESH_WORKER;

import app.home.HomeFragment;
import app.home.InfoDialogFragment;
import app.home.LoginOptionsFragment;
import app.home.MessageListFragment;
import home.SecondModalFragment;
import app.home.StudentListFragment;

import app.messages.ChatSessionDao;
import app.messages.StudentDao;

import network.RequestQueue;

import app.resources2.DrawableIds;
import resources.LayoutIds;
import app.resources2.NotificationHelper;
import resources.StringIds;
import app.resources2.ViewIds;

import utils.DisplayUtils;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * preferences, remoteConfig, progressDialog, optionsMenu, drawerMenu, showProgress and showMessage
 * are not declared here and come from AppActivity.
 */
public class AC_MAIN extends AppActivity {
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ActionBarDrawerToggle drawerToggle;
    ActivityResultLauncher<Intent> signInLauncher;
    ActivityResultLauncher<Intent> phoneLoginLauncher;
    /**
     * The message-list tab created in setupViewPager; the login and logout paths cast it to
     * MessageListFragment to reload conversations for the new user.
     */
    Fragment currentFragment;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FloatingActionButton fab;
    private TabPagerAdapter pagerAdapter;
    /**
     * modalType, modalTitle, aboutText and modalTag are filled by showAbout and then read by
     * showAboutDialog, so they must be set before that call.
     */
    private int modalType = 0;
    private String modalTitle = "";
    private String aboutText = "";
    private String modalTag = "";
    private AlertDialog.Builder logoutDialogBuilder;
    /**
     * Drawable id last put on the FAB by updateFabIcon; onFabClicked compares against it, and
     * while it is still 0 a click does nothing.
     */
    int fabMode;
    View bottomSheetView;
    /**
     * Built lazily on the first showBottomSheetMenu call and reused afterwards; the grade, absence
     * and account handlers dismiss it.
     */
    BottomSheetDialog bottomSheetDialog;

    /**
     * Assigned to this in onCreate and used whenever the badge is re-observed after a user switch.
     */
    LifecycleOwner lifecycleOwner ;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the change on so the drawer toggle can redraw its indicator for the new
        // configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }


    @Override
    protected int getLayoutResId() {
        return LayoutIds.activityMain;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup shows its message in a toast and skips the remaining steps,
        // which leaves later fields such as the launchers unset.
        try {

            // These base-class fields are assigned before super.onCreate runs.
            showBackButton = false;
            screenTitle = getString(StringIds.mainTitle);
            super.onCreate(savedInstanceState);

            Toolbar toolbar = findViewById(ViewIds.toolbar);
            drawerLayout = findViewById(ViewIds.drawerLayout);
            navigationView = findViewById(ViewIds.navigationView);
            // drawerMenu has to be captured before updateMenuItemsVisibility, which reads it.
            drawerMenu = navigationView.getMenu();
            updateMenuItemsVisibility();

            drawerToggle = new ActionBarDrawerToggle(
                    this,
                    drawerLayout,
                    toolbar,
                    StringIds.drawerOpen,
                    StringIds.drawerClose
            );

            drawerToggle.getDrawerArrowDrawable().setColor(Color.parseColor("#FFFFFF"));
            drawerLayout.addDrawerListener(drawerToggle);
            // Brings the toggle's icon in line with whether the drawer is currently open.
            drawerToggle.syncState();

            // Resets the IS_CHAT_STARTED flag every time this screen is created.
            preferences.edit().putBoolean("IS_CHAT_STARTED", false).apply();
            // The confirmation dialog is built once; "yes" calls logout through onLogoutConfirmed
            // and "no" only dismisses.
            logoutDialogBuilder = new AlertDialog.Builder(this);
            logoutDialogBuilder.setMessage(" هل تريد بالتأكيد تسجيل الخروج ؟");
            logoutDialogBuilder.setPositiveButton("نعم", (dialogInterface1, which) -> onLogoutConfirmed(dialogInterface1, which));
            logoutDialogBuilder.setNegativeButton("لا", null);
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            int status = apiAvailability.isGooglePlayServicesAvailable(this);
            // When Play services are unavailable but the user can fix it, the system's error
            // dialog is shown; otherwise setup simply continues.
            if (status != ConnectionResult.SUCCESS) {
                if (apiAvailability.isUserResolvableError(status)) {
                    apiAvailability.getErrorDialog(this, status, 6).show();
                }
            }

            // findViews must run first because setupListeners and setupViewPager both use
            // tabLayout, viewPager and fab.
            findViews();
            setupListeners();
            setupViewPager();

            // Each remote-config value is parsed by Color.parseColor; a value that is not a colour
            // throws and lands in the outer catch.
            tabLayout.setBackgroundColor(Color.parseColor(remoteConfig.getString("RC_TabBgColor")));
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor(remoteConfig.getString("RC_TabIndicatorColor")));
            tabLayout.setTabTextColors(
                    Color.parseColor((remoteConfig.getString("RC_TabNotSelectedColor"))),
                    Color.parseColor((remoteConfig.getString("RC_TabSelectedColor")))
            );

            // "-1" is the stored marker for no signed-in user.
            String current_student_id = preferences.getString("REF_USER_ID", "-1");
            userDao = App_DB.getInstance(getApplicationContext()).chatSessionDao();
            // The badge follows this query for the current id; observing with this activity ties
            // updates to its lifecycle.
            unreadCount = userDao.getSessionsLive(current_student_id, (byte) 2);
            unreadCount.observe(this,this::updateUnreadBadgeOnStart);

            lifecycleOwner = this;

            // Result launchers must be registered before the activity starts, so both are created
            // here; this one serves the AC_LOGIN screen.
            signInLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {onLoginActivityResult(result); }
            );

            // Serves the FirebaseUI phone sign-in started from handleLoginAction.
            phoneLoginLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result ->{onSignInActivityResult(result);}
            );

            // Opening the main screen removes all notifications posted by the app.
            NotificationHelper.cancelAllNotifications(getApplicationContext());

        }catch (Exception ex){
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending request tagged "LOGOUT" so its callbacks do not touch this destroyed
        // screen.
        RequestQueue.getInstance(this.getApplicationContext()).cancelAll("LOGOUT");

        // Defaults to 0, so the first destroy after install always clears the cache.
        long last_catch_delete_time = preferences.getLong("LAST_DELETE_CATCH_TIME", 0);
        long current_time = System.currentTimeMillis();
        // Clear the image cache at most once every 25 days
        long allowed_delete_time = current_time - (1000L * 60 * 60 * 24 * 25);
        
        // 25 days is 2,160,000,000 ms; with a last clear at time T, the cache is cleared again
        // only once now minus that span is past T.
        if (allowed_delete_time > last_catch_delete_time) {
            // Glide's disk cache clear has to run off the main thread.
            new Thread(this::clearGlideCache).start();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        registerFcmToken();
    }


    private void registerFcmToken(){
        // The package's versionCode is compared with the stored one to decide whether to repeat
        // token work.
        PackageInfo pinfo = null;
        try {
            pinfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }


        boolean alreadyUnsubscribe = preferences.getBoolean("REF_IS_ALL_TOPIC_UNSUBSCRIBE",false);
        boolean alreadySubscribe = preferences.getBoolean("REF_IS_ALL2_TOPIC_SUBSCRIBE",false);
        boolean alreadyTokenSend = preferences.getBoolean("REF_IS_TOKEN_SENT",false);
        int oldVersion = preferences.getInt("REF_ONLINE_APP_VERSION",0);

        // Returns early only when all three flags are set and the stored version equals the
        // current versionCode; an app update or any cleared flag reruns the work.
        if(alreadyUnsubscribe && alreadySubscribe && alreadyTokenSend && (oldVersion == pinfo.versionCode) ){
            return;
        }

        // The worker runs only once a network connection is available.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest fcmTokenWorkRequest =
                new OneTimeWorkRequest.Builder(FCM_TOKEN_REFRESH_WORKER.class)
                        .setConstraints(constraints)
                        .build();

        String current_token = preferences.getString("TOKEN_ID", "");
        // With no stored token, one is fetched first and saveTokenAndSchedule stores it and
        // enqueues the worker.
        if(current_token.equals("")){
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task->{saveTokenAndSchedule(fcmTokenWorkRequest,task);});
        }else{
            // KEEP drops this request if unique work named FCM_TOKEN_WORKER is already pending or
            // running, so repeated onResume calls do not stack workers.
            WorkManager.getInstance(getApplicationContext()).beginUniqueWork("FCM_TOKEN_WORKER", ExistingWorkPolicy.KEEP,fcmTokenWorkRequest).enqueue();
        }

        // Logs only whether a token is stored, not its value.
        Log.d("Token id ", preferences.getString("TOKEN_ID", "").isEmpty() ? "not set" : "set");

    }

    private void clearGlideCache() {
        try {
            com.bumptech.glide.Glide.get(getApplicationContext()).clearDiskCache();
            // The timestamp is written only after the clear succeeds; on an exception it stays
            // old, so the next onDestroy tries again.
            preferences.edit().putLong("LAST_DELETE_CATCH_TIME", System.currentTimeMillis()).apply();
        } catch (Exception ex) {
        }
    }

    private void showStudentListFragment() {
        try {
            StudentListFragment studentListFragment = StudentListFragment.newInstance();
            // Updates pager slot 1 in the adapter and also puts the same fragment into the student
            // container through a transaction.
            pagerAdapter.setFragment(studentListFragment,1);

            android.view.ViewGroup container = findViewById(ViewIds.studentContainer);
            int containerId = container.getId();

            // Old child views are removed before the replacement is committed.
            container.removeAllViews();

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(containerId, studentListFragment)
                    .commit();

            // The FAB is shown for a signed-in user; showGuestFragment does the same swap with the
            // login options and hides it.
            fab.show();

        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void showGuestFragment() {
        try {
            LoginOptionsFragment loginOptionsFragment = LoginOptionsFragment.newInstance();
            pagerAdapter.setFragment(loginOptionsFragment,1);

            android.view.ViewGroup container = findViewById(ViewIds.studentContainer);
            int containerId = container.getId();

            container.removeAllViews();

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(containerId, loginOptionsFragment)
                    .commit();

            fab.hide();
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void findViews() {
        tabLayout = findViewById(ViewIds.tabLayout);
        viewPager = findViewById(ViewIds.viewPager);
        fab = findViewById(ViewIds.fab);
    }

    private void setupListeners() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Tabs use the custom views from createTabView; a tab without one is left
                // unstyled.
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView title = tabView.findViewById(ViewIds.tabTitle);
                    title.setTextColor(Color.parseColor(remoteConfig.getString("RC_TabNotSelectedColor")));

                    ImageView icon = tabView.findViewById(ViewIds.tabIcon);
                    icon.setColorFilter(Color.parseColor(remoteConfig.getString("RC_TabNotSelectedColor")), PorterDuff.Mode.SRC_IN);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView title = tabView.findViewById(ViewIds.tabTitle);
                    title.setTextColor(Color.parseColor(remoteConfig.getString("RC_TabSelectedColor")));

                    ImageView icon = tabView.findViewById(ViewIds.tabIcon);
                    icon.setColorFilter(Color.parseColor(remoteConfig.getString("RC_TabSelectedColor")), PorterDuff.Mode.SRC_IN);

                    // Called after recolouring so the FAB matches the page that has just been
                    // selected.
                    updateFabIcon();


               }
            }
        });

        fab.setOnClickListener(this::onFabClicked);

        navigationView.setNavigationItemSelectedListener(this::onDrawerItemSelected);

    }

    private void showLogoutError(VolleyError error) {
        // Only these four error types show a snackbar; any other error is just logged after the
        // progress dialog closes.
        progressDialog.hide();
        Log.d("Log out response", error.toString());
        if (error instanceof NoConnectionError) {
            Snackbar.make(viewPager, "جهازك غير متصل بشبكة الانترنت", Snackbar.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            Snackbar.make(viewPager, "Server error", Snackbar.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Snackbar.make(viewPager, "Parse error", Snackbar.LENGTH_LONG).show();
        } else if (error instanceof TimeoutError) {
            Snackbar.make(viewPager, "انتهى وقت الطلب الرجاء إعادة المحاولة", Snackbar.LENGTH_LONG).show();
        }
    }

    private void sendLogoutRequest(String token_id) {

        try {
            PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);

            String REQUEST_URL = getString(StringIds.serverUrl) + "json/logout.php";

            // Cancels earlier logout requests so only the newest one is in flight.
            RequestQueue.getInstance(getApplicationContext()).cancelAll("LOGOUT");
            JSONObject js = new JSONObject();
            js.put("na", "YOUR_API_KEY");
            js.put("app_version", pinfo.versionCode);
            js.put("token_id", token_id);
            js.put("android_id", DisplayUtils.getAndroidId(this.getApplicationContext()));
            js.put("can_pull", "Y");

            Request<JSONObject> request = new JsonObjectRequest(
                    Request.Method.POST,
                    REQUEST_URL,
                    js,
                    response -> handleLogoutResponse(response),
                    error -> showLogoutError(error)
            );

            int socketTimeout = 1000 * 10; // 10 seconds
            // One retry with backoff 1.0: Volley raises the timeout for the retry to 20 s, so the
            // two attempts wait 10 s and then 20 s.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            request.setRetryPolicy(policy);
            // The tag lets cancelAll("LOGOUT") here and in onDestroy find this request.
            request.setTag("LOGOUT");
            request.setShouldCache(false);

            RequestQueue.getInstance(getApplicationContext()).addToRequestQueue(request);

        } catch (Exception ex) {

        }

    }

    private void handleLogoutResponse(JSONObject response) {

        Log.d("Log out response", response.toString());
        progressDialog.hide();
        try {

            // Only a "result" of "OK" changes state; any other value just closes the progress
            // dialog, and a missing key throws into the catch below.
            if (response.getString("result").equals("OK")) {

                String old_student = preferences.getString("REF_USER_ID", "-1");
                String next_student = "-1";

                // The old LiveData's observers must be removed before replacing it, or the
                // previous user's query would keep driving the badge.
                unreadCount.removeObservers(lifecycleOwner);

                preferences.edit().putString("REF_USER_ID", "-1").apply();
                preferences.edit().putBoolean("REF_IS_TOKEN_SENT", true).apply();

                // Re-observes the count for "-1", the signed-out id.
                unreadCount = userDao.getSessionsLive(next_student, (byte) 2);
                unreadCount.observe(lifecycleOwner, this::updateUnreadBadge);

                ((MessageListFragment)currentFragment).loadConversations(old_student,next_student,true);

                // Firebase sign-out is attempted only when a user is present, and its errors are
                // ignored.
                try {
                    if (FirebaseAuth.getInstance().getCurrentUser() != null)
                        FirebaseAuth.getInstance().signOut();
                }catch (Exception e){

                }

                // Puts the login options back into tab 1 and hides the FAB.
                showGuestFragment();

                // Room queries may not run on the main thread by default, so the student rows are
                // deleted on a new thread.
                new Thread(this::clearOldRecords).start();

                // optionsMenu may not exist yet, so both menus are null-checked before logout and
                // send-notes are hidden.
                if(optionsMenu!=null){
                    optionsMenu.findItem(ViewIds.menuLogout).setVisible(false);
                    optionsMenu.findItem(ViewIds.menuSendNotes).setVisible(false);
                }

                if(drawerMenu!=null){
                    drawerMenu.findItem(ViewIds.menuLogout).setVisible(false);
                    drawerMenu.findItem(ViewIds.menuSendNotes).setVisible(false);
                }

            }

        } catch (Exception ex) {
            progressDialog.hide();
            String msg = "معذرةً حدث خطأ الرجاء المحاولة مرة اخرى";
            Snackbar.make(viewPager, msg, Snackbar.LENGTH_LONG).show();
        }
    }

    private void logout() {
        showProgress("تسجيل الخروج" + " ...");
        String token_id = preferences.getString("TOKEN_ID", "");

        // A stored token longer than 5 characters is used directly; otherwise one is fetched and
        // onTokenReceived sends the request.
        if (token_id.length() > 5) {
            sendLogoutRequest(token_id);
        } else {
            // Both listeners are scoped to this activity; a failed fetch only closes the progress
            // dialog.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(this, token -> onTokenReceived(token))
                    .addOnFailureListener(this, e -> progressDialog.hide());
        }
    }

    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        String sharedTitle = getString(StringIds.shareSubject);
        String shareBody = getString(StringIds.shareBody);

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, sharedTitle);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The chooser lets the user pick which app receives the plain-text subject and body.
        startActivity(Intent.createChooser(sendIntent, "مشاركة باستخدام"));
    }

    private void showAbout() {
        PackageInfo pinfo = null;
        try {
            pinfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }

        // Modal fields are filled before showAboutDialog reads them; the icon comes from
        // DrawableIds.icAbout.
        modalTag = "about";
        modalType = DrawableIds.icAbout;
        modalTitle = "";


        // The version line comes from versionName rather than versionCode.
        aboutText =
                "الإصدار " + pinfo.versionName + "\n"
                        + "برمجة م . أحمد علي" + "\n"
                        + "developer@mail.example" + "\n";


        showAboutDialog();
    }

    private void showAboutDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Any dialog still tagged "modal" is removed in the same transaction, so only one about
        // sheet is shown.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("modal");
        if (prev != null) {
            ft.remove(prev);
        }
        // The back-stack entry lets Back close the sheet.
        ft.addToBackStack(null);
        InfoDialogFragment modalBottomSheet = InfoDialogFragment.newInstance(modalTag, modalType, modalTitle, aboutText);
        modalBottomSheet.show(ft, "modal");
    }

    private void showSecondModal() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Same pattern as showAboutDialog, using the "modal2" tag.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("modal2");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        SecondModalFragment modalBottomSheet = SecondModalFragment.newInstance();
        modalBottomSheet.show(ft, "modal2");
    }

    private void setupViewPager() {
        String current_student_id = preferences.getString("REF_USER_ID", "-1");
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        currentFragment = MessageListFragment.newInstance();
        pagerAdapter.addTab(currentFragment, "الرسائل", DrawableIds.icMessages);
        // Slot 1 depends on sign-in state: login options for "-1", otherwise the student list.
        pagerAdapter.addTab(current_student_id.equals("-1") ? LoginOptionsFragment.newInstance() : StudentListFragment.newInstance(), "متابعة الطلاب", DrawableIds.icStudents);
        pagerAdapter.addTab(HomeFragment.newInstance(), "الرئيسية", DrawableIds.icHome);

        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);

        // Custom tab views are set after setupWithViewPager, which creates the tabs from the
        // adapter.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.createTabView(i, this));
        }

        // Index 2 is the home tab; selecting it fires onTabSelected, which calls updateFabIcon.
        tabLayout.getTabAt(2).select(); // Select home tab by default
    }

    private void saveTokenAndSchedule(OneTimeWorkRequest fcmTokenWorkRequest, Task<String> task){
        // A failed fetch stores nothing and schedules nothing; the token stays empty, so the next
        // onResume tries again.
        if (!task.isSuccessful()) {
            return;
        }

        preferences.edit().putString("TOKEN_ID", task.getResult().toString()).apply();
        WorkManager.getInstance(getApplicationContext()).beginUniqueWork("FCM_TOKEN_WORKER", ExistingWorkPolicy.KEEP,fcmTokenWorkRequest).enqueue();
    }

    private void onFabClicked(View view) {

        // FAB with the add icon opens the second modal; with the menu icon it opens the
        // bottom-sheet menu.
        if(fabMode == DrawableIds.icAdd){
            showSecondModal();
        }else if(fabMode == DrawableIds.icMenu){
           showBottomSheetMenu();
        }
    }

    private boolean onDrawerItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == ViewIds.menuSendNotes) {
            // Open the send-notes screen
            startActivity(new Intent(this, AC_SEND_NOTES.class));
        } else if (id == ViewIds.menuLogout) {
            // Logout runs only after the user confirms in the dialog.
            logoutDialogBuilder.create().show();
        } else if (id == ViewIds.menuShare) {
            shareApp();
        } else if (id == ViewIds.menuAbout) {
            showAbout();
        }

        // The drawer closes for every item, and returning true marks the selection as handled.
        drawerLayout.closeDrawers();
        return true;
    }

    private void updateUnreadBadge(Integer unread_count) {
        // The badge is in tab 0's custom view; a count of 3 shows "3", while 0 hides it.
        View tabView0 = tabLayout.getTabAt(0).getCustomView();
        TextView badgeText = tabView0.findViewById(ViewIds.tabBadge);

        if (unread_count > 0) {
            badgeText.setVisibility(TextView.VISIBLE);
            badgeText.setText(String.valueOf(unread_count));
        } else {
            badgeText.setVisibility(TextView.GONE);
        }
    }

    private void clearOldRecords(){
        try{


            StudentDao dao = App_DB.getInstance(getApplicationContext()).studentDao();
            // Loads all stored students and deletes them in one call; errors are ignored.
            dao.deleteStudents(dao.getAllStudents());

        }catch (Exception ex){

        }

    }

    private void onTokenReceived(String token) {
        // Caching the token lets later logouts skip the fetch.
        preferences.edit().putString("TOKEN_ID", token).apply();
        sendLogoutRequest(token);
    }

    private void openGradeMonth(View v) {
        // Handle the grade month menu item click
        bottomSheetDialog.dismiss();
        // Each screen opened from the sheet dismisses it first and passes the stored user id as
        // the "user_id" extra.
        Intent it = new Intent(this, AC_SYS__PAR_GRADE_MONTH.class);
        it.putExtra("user_id", preferences.getString("REF_USER_ID", "-1"));
        (this).startActivity(it);
    }

    private void openGradeSem(View v) {
        bottomSheetDialog.dismiss();
        Intent it = new Intent(this, AC_SYS__PAR_GRADE_SEM.class);
        it.putExtra("user_id", preferences.getString("REF_USER_ID", "-1"));
        (this).startActivity(it);
    }

    private void openAbsenceBook(View view) {
        bottomSheetDialog.dismiss();
        Intent it = new Intent(this, AC_SYS__PAR_ABS_BOOK.class);
        it.putExtra("user_id", preferences.getString("REF_USER_ID", "-1"));
        (this).startActivity(it);
    }

    private void onMenuSecondModal(View view) {
        // Closes the sheet before opening the second modal so both are not shown at once.
        bottomSheetDialog.dismiss();
        showSecondModal();
    }

    private void openAccountBook(View view) {
        bottomSheetDialog.dismiss();
        Intent it = new Intent(this, AC_SYS__PAR_ACC_BOOK.class);
        it.putExtra("user_id", preferences.getString("REF_USER_ID", "-1"));
        (this).startActivity(it);
    }

    private void onLogoutConfirmed(DialogInterface dialogInterface1, int which) {
        logout();
    }

    private void updateUnreadBadgeOnStart(Integer unread_count) {
        // Same badge logic as updateUnreadBadge; this one is observed from onCreate.
        View tabView0 = tabLayout.getTabAt(0).getCustomView();
        TextView badgeText = tabView0.findViewById(ViewIds.tabBadge);

        if (unread_count > 0) {
            badgeText.setVisibility(TextView.VISIBLE);
            badgeText.setText(String.valueOf(unread_count));
        } else {
            badgeText.setVisibility(TextView.GONE);
        }
    }

    private void updateUnreadBadgeAfterSwitch(Integer unread_count) {

        // Attached by onLoginActivityResult after a password login.
        View tabView0 = tabLayout.getTabAt(0).getCustomView();
        TextView badgeText = tabView0.findViewById(ViewIds.tabBadge);

        if (unread_count > 0) {
            badgeText.setVisibility(TextView.VISIBLE);
            badgeText.setText(String.valueOf(unread_count));
        } else {
            badgeText.setVisibility(TextView.GONE);
        }
    }

    /**
     * Room DAO obtained in onCreate and reused for each new unread query.
     */
    private ChatSessionDao userDao;
    /** The stored user's unread count that the badge observes; each query gives its own LiveData. */
    private LiveData<Integer> unreadCount;

    private void onLoginActivityResult(ActivityResult result) {
        // Only RESULT_OK acts; a cancelled login leaves the signed-out state unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {

            showStudentListFragment();

            // The new id is read from preferences, not from the result; old_student is "-1"
            // because this path starts signed out.
            String next_student = preferences.getString("REF_USER_ID", "-1");
            String old_student = "-1";

            // Old observers go first, then the badge follows the new user's query.
            unreadCount.removeObservers(lifecycleOwner);
            unreadCount = userDao.getSessionsLive(next_student, (byte) 2);
            unreadCount.observe(lifecycleOwner, this::updateUnreadBadgeAfterSwitch);

            ((MessageListFragment)currentFragment).loadConversations(old_student,next_student,true);

            // Logout and send-notes become visible in both menus when each exists.
            if(optionsMenu!=null){
                optionsMenu.findItem(ViewIds.menuLogout).setVisible(true);
                optionsMenu.findItem(ViewIds.menuSendNotes).setVisible(true);
            }

            if(drawerMenu!=null){
                drawerMenu.findItem(ViewIds.menuLogout).setVisible(true);
                drawerMenu.findItem(ViewIds.menuSendNotes).setVisible(true);
            }

        }

    }

    private void updateUnreadBadgeAfterSignIn(Integer unread_count) {
        // Attached by onSignInActivityResult after a phone sign-in.
        View tabView0 = tabLayout.getTabAt(0).getCustomView();
        TextView badgeText = tabView0.findViewById(ViewIds.tabBadge);

        if (unread_count > 0) {
            badgeText.setVisibility(TextView.VISIBLE);
            badgeText.setText(String.valueOf(unread_count));
        } else {
            badgeText.setVisibility(TextView.GONE);
        }
    }

    private void onSignInActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            // The Firebase uid becomes the stored user id.
            String uid = user.getUid();
            preferences.edit().putString("REF_USER_ID", uid).apply();
            // Clearing REF_IS_TOKEN_SENT makes the next registerFcmToken run pass the early-return
            // check and enqueue the worker again.
            preferences.edit().putBoolean("REF_IS_TOKEN_SENT", false).apply();
            showStudentListFragment();

            String next_student = preferences.getString("REF_USER_ID", "-1");
            String old_student = "-1";

            unreadCount.removeObservers(lifecycleOwner);
            unreadCount = userDao.getSessionsLive(next_student, (byte) 2);
            unreadCount.observe(lifecycleOwner, this::updateUnreadBadgeAfterSignIn);
            ((MessageListFragment)currentFragment).loadConversations(old_student,next_student,true);

            if(optionsMenu!=null){
                optionsMenu.findItem(ViewIds.menuLogout).setVisible(true);
                optionsMenu.findItem(ViewIds.menuSendNotes).setVisible(true);
            }

            if(drawerMenu!=null){
                drawerMenu.findItem(ViewIds.menuLogout).setVisible(true);
                drawerMenu.findItem(ViewIds.menuSendNotes).setVisible(true);
            }


        }
    }

    public void dispatchToStudentFragment(Object fcm) {
        // While signed out slot 1 holds LoginOptionsFragment, so the object is handed on only when
        // it is the student list.
        Fragment fragment = pagerAdapter.getItem(1);

        if (fragment instanceof StudentListFragment) {
            ((StudentListFragment) fragment).onStudentReceived(fcm);
        }
    }

    public void updateFabIcon() {
        // The FAB is hidden first and stays hidden unless the current page is the student list.
        fab.hide();

        Fragment currentFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (currentFragment instanceof StudentListFragment) {
            // STU_LIST_COUNT defaults to 0; a count of 0 or 1 gives the add icon and 2 or more the
            // menu icon.
            int stuCount = preferences.getInt("STU_LIST_COUNT", 0);

            int icon = 0;
            if(stuCount<2){
                icon = DrawableIds.icAdd;
                fab.setImageResource(DrawableIds.icAdd);
            }else{
                icon = DrawableIds.icMenu;
                fab.setImageResource(DrawableIds.icMenu);
            }

            // Stores the chosen icon id so onFabClicked knows which action to take.
            fabMode = icon;

            fab.show();
        }
    }

    void updateMenuItemsVisibility() {
        // Both drawer items are visible only when the stored id is not "-1".
        String currentStudentId = preferences.getString("REF_USER_ID", "-1");

        // Update logout menu item visibility
        drawerMenu.findItem(ViewIds.menuLogout).setVisible(!currentStudentId.equals("-1"));

        // Update send-notes menu item visibility
        drawerMenu.findItem(ViewIds.menuSendNotes).setVisible(!currentStudentId.equals("-1"));
    }

    void showBottomSheetMenu(){
        // The sheet and its click handlers are set up once and then reused.
        if(bottomSheetDialog==null){

            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetView = getLayoutInflater().inflate(LayoutIds.bottomSheetMenu, null);

            bottomSheetDialog.setContentView(bottomSheetView);

            bottomSheetView.findViewById(ViewIds.sheetSecondModal).setOnClickListener(this::onMenuSecondModal);
            bottomSheetView.findViewById(ViewIds.sheetAccountBook).setOnClickListener(this::openAccountBook);
            bottomSheetView.findViewById(ViewIds.sheetGradeMonth).setOnClickListener(this::openGradeMonth);
            bottomSheetView.findViewById(ViewIds.sheetGradeSem).setOnClickListener(this::openGradeSem);
            bottomSheetView.findViewById(ViewIds.sheetAbsenceBook).setOnClickListener(this::openAbsenceBook);

        }

        bottomSheetDialog.show();
    }

    public void handleLoginAction(String action) {
        String netStatus = DisplayUtils.getNetworkStatus(this);

        // With no connection a message is shown and no sign-in screen is opened.
        if (netStatus.equalsIgnoreCase("NOT_CONNECTED")){
            showMessage(this, "جهازك غير متصل بشبكة الانترنت");
            return;
        }

        // Actions compare case-insensitively: "UI_PWD" opens AC_LOGIN and "PHONE" the FirebaseUI
        // phone flow; any other value does nothing.
        if (action.equalsIgnoreCase("UI_PWD")) {
            Intent intent = new Intent(this, AC_LOGIN.class);
            signInLauncher.launch(intent);
        } else if (action.equalsIgnoreCase("PHONE")) {


            // A single phone provider is offered, with a preset default country.
            List<AuthUI.IdpConfig> providers = Collections.singletonList(
                    new AuthUI.IdpConfig.PhoneBuilder().setDefaultCountryIso("Ye").build());


            // If building the sign-in intent throws, the error is ignored and nothing is launched.
            try {
                Intent signInIntent = AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(providers)
                        .build();

                phoneLoginLauncher.launch(signInIntent);

            }catch (Exception ex){

            }

        }

    }

}
