/*
 * Shows the accumulated absences of a parent's students, fetched by the user_id extra into the
 * shared lesson-table layout.
 */
package com.norrovik.school.ACTIVITIES;

import android.os.Bundle;

import app.resources2.LayoutIds;
import app.resources2.StyleIds;

public class AC_SYS__PAR_ABS_BOOK extends BaseActivity {


    @Override
    protected int getLayoutResId() {
        return LayoutIds.sys_lesson_table_activity;
    }


    String userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Initialize activity-specific variables
        screenTitle = "الغياب التراكمي للطلاب";
        requestTag = "GET_PAR_ABS_BOOK";
       // getStringExtra gives null when user_id is missing, and string concatenation then writes
       // the text null into both URLs.
       userId = getIntent().getStringExtra("user_id");


        requestUrl = getString(StyleIds.serverUrl) + "json/par_abs_book.php?user_id=" +userId;
        relativeUrl = "par_abs_book.php?user_id=" + userId;


        super.onCreate(savedInstanceState);
    }
}
