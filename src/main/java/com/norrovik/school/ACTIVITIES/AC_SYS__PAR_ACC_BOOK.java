/*
 * Shows a parent's account statement, fetched by the user_id extra into the shared lesson-table
 * layout.
 */
package com.norrovik.school.ACTIVITIES;

import android.os.Bundle;

import app.resources2.LayoutIds;
import app.resources2.StyleIds;

public class AC_SYS__PAR_ACC_BOOK extends BaseActivity {


    @Override
    protected int getLayoutResId() {
        return LayoutIds.sys_lesson_table_activity;
    }


    String userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Initialize activity-specific variables
        screenTitle = "كشف حساب ولي الأمر";
        requestTag = "GET_PAR_ACC_BOOK";
       // A missing user_id yields null, which concatenation writes as the text null into both
       // URLs.
       userId = getIntent().getStringExtra("user_id");


        requestUrl = getString(StyleIds.serverUrl) + "json/par_acc_book.php?user_id=" +userId;
        relativeUrl = "par_acc_book.php?user_id=" + userId;


        super.onCreate(savedInstanceState);
    }
}
