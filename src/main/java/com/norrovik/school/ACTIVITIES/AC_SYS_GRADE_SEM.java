/*
 * Shows a student's semester grades for one branch, with two tabs that choose the semester.
 * onCreate reads the student and branch ids from the launching intent. It builds the
 * first-semester URLs before BaseActivity's onCreate runs, then sets up the tab bar. Selecting a
 * tab rewrites both URLs for that semester and calls loadData. Leaving a tab cancels requests
 * queued under requestTag. The tab colours come from remote-config strings.
 */
package com.norrovik.school.ACTIVITIES;

import android.graphics.Color;
import android.os.Bundle;

import network.RequestQueue;

import com.google.android.material.tabs.TabLayout;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.StyleIds;

public class AC_SYS_GRADE_SEM extends BaseActivity {

    private TabLayout tabLayout;


    private Long stuId;
    /**
     * Replaced in onCreate by the bran_id extra, which falls back to 0, so the initial 1 never
     * reaches a URL.
     */
    private byte branId = 1;
    /**
     * Starts at 1 so the first request asks for the first semester, matching the tab selected in
     * onCreate.
     */
    private byte semId = 1;


    @Override
    protected int getLayoutResId() {
        return LayoutIds.sys_sem_grade_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Initialize activity-specific variables
        screenTitle = "التحصيل الفصلي";
        requestTag = "GET_GRADE_SEM";

        stuId = getIntent().getLongExtra("stu_id", 0);
        branId = getIntent().getByteExtra("bran_id", (byte) 0);


        // requestUrl and relativeUrl must be set before super.onCreate, which reads them; both carry the
        // same query so each semester is cached apart.
        requestUrl = getString(StyleIds.serverUrl) + "json/grade_sem.php?bran_id=" + branId + "&stu_id=" + stuId + "&sem_id=" + semId;
        relativeUrl = "grade_sem.php?bran_id=" + branId + "&stu_id=" + stuId + "&sem_id=" + semId;


        super.onCreate(savedInstanceState);
        initViews();


        // Tab 1 maps to semester 1 and is selected before the listener is attached, so this starts
        // no second load. The layout must hold at least two tabs, or getTabAt returns null.
        TabLayout.Tab tab = tabLayout.getTabAt(1);
        tab.select();
        setupTabListener();


        // Color.parseColor throws IllegalArgumentException for a remote-config value that is not a
        // colour string it accepts.
        tabLayout.setBackgroundColor(Color.parseColor(remoteConfig.getString("RC_TabBgColor")));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(remoteConfig.getString("RC_TabIndicatorColor")));
        tabLayout.setTabTextColors(Color.parseColor(remoteConfig.getString("RC_TabNotSelectedColor")), Color.parseColor(remoteConfig.getString("RC_TabSelectedColor")));

    }

    private void initViews() {
        tabLayout = findViewById(ViewIds.tabLayout);
    }

    private void setupTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // TabLayout reports the old tab as unselected before the new one as selected, so
                // the old semester's queued request is cancelled before loadData sends the next
                // one.
                RequestQueue.getInstance(AC_SYS_GRADE_SEM.this.getApplicationContext()).cancelAll(requestTag);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first tab holds the second semester
                semId = tab.getPosition() == 0 ? (byte) 2 : (byte) 1;

                requestUrl = getString(StyleIds.serverUrl) + "json/grade_sem.php?bran_id=" + branId + "&stu_id=" + stuId + "&sem_id=" + semId;
                relativeUrl = "grade_sem.php?bran_id=" + branId + "&stu_id=" + stuId + "&sem_id=" + semId;
                loadData();
            }
        });
    }
}
