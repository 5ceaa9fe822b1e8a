/*
 * Shows a parent's semester grade summary, with two tabs that choose the semester. onCreate builds
 * the first-semester URLs from the user_id extra before BaseActivity's onCreate, then selects the
 * tab for semester 1 and attaches the tab listener. Selecting a tab rebuilds both URLs and
 * reloads. Unselecting a tab cancels requests under requestTag. Tab colours come from
 * remote-config strings.
 */
package com.norrovik.school.ACTIVITIES;

import android.graphics.Color;
import android.os.Bundle;

import network.RequestQueue;

import com.google.android.material.tabs.TabLayout;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.StyleIds;

public class AC_SYS__PAR_GRADE_SEM extends BaseActivity {

    TabLayout tabLayout;

    @Override
    protected int getLayoutResId() {
        return LayoutIds.sys_sem_grade_activity;
    }


    String userId;
    byte fallbackSemId = 0;
    /**
     * Starts at 1 to match tab 1, which onCreate selects before any listener exists.
     */
    byte semId = 1;




    @Override
    protected void onCreate(Bundle savedInstanceState) {

        screenTitle = "ملخص التحصيل الفصلي";
        requestTag = "GET_PAR_GRADE_SEM";
        userId = getIntent().getStringExtra("user_id");


        requestUrl = getString(StyleIds.serverUrl) + "json/par_grade_sem.php?user_id=" + userId + "&sem_id=" + semId;
        relativeUrl = "par_grade_sem.php?user_id=" + userId + "&sem_id=" + semId;

        super.onCreate(savedInstanceState);

        initViews();


        // Selected before the listener is added, so this starts no second load. The layout must
        // supply at least two tabs, or tab is null.
        TabLayout.Tab tab = tabLayout.getTabAt(1);
        tab.select();
        setupTabListener();


        // Color.parseColor throws IllegalArgumentException if a remote-config value is not a
        // colour string it understands.
        tabLayout.setBackgroundColor(Color.parseColor(remoteConfig.getString("RC_TabBgColor")));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(remoteConfig.getString("RC_TabIndicatorColor")));
        tabLayout.setTabTextColors(Color.parseColor(remoteConfig.getString("RC_TabNotSelectedColor")), Color.parseColor(remoteConfig.getString("RC_TabSelectedColor")));

    }

    void initViews() {
        tabLayout = findViewById(ViewIds.tabLayout);
    }

    void setupTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // TabLayout fires this for the old tab before onTabSelected for the new one, so
                // the old semester's request is cancelled first.
                RequestQueue.getInstance(AC_SYS__PAR_GRADE_SEM.this.getApplicationContext()).cancelAll(requestTag);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first tab holds the second semester
                semId = tab.getPosition() == 0 ? (byte) 2 : (byte) 1;

                // Tab 0 gives sem_id 2 in both URLs, and tab 1 gives sem_id 1.
                requestUrl = getString(StyleIds.serverUrl) + "json/par_grade_sem.php?user_id=" + userId + "&sem_id=" + semId;
                relativeUrl = "par_grade_sem.php?user_id=" + userId + "&sem_id=" + semId;
                loadData();
            }
        });
    }
}
