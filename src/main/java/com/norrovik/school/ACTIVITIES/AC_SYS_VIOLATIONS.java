/*
 * Lists a student's violations and the actions taken. It requests them by the branch id and
 * student id from the intent, both defaulting to 0, and shows them in the shared lesson-table
 * layout.
 */
package com.norrovik.school.ACTIVITIES;

import android.os.Bundle;

import app.resources2.LayoutIds;
import app.resources2.StyleIds;

public class AC_SYS_VIOLATIONS extends BaseActivity {


    @Override
    protected int getLayoutResId() {
        return LayoutIds.sys_lesson_table_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Initialize activity-specific variables
        screenTitle = "المخالفات والإجراءات";
        requestTag = "GET_STU_VIOLATIONS";
        // stu_id must be put as a long; an int extra under this key reads as the 0 default.
        long stuId = getIntent().getLongExtra("stu_id", 0);
        byte branId = getIntent().getByteExtra("bran_id", (byte) 0);


        // Set before super.onCreate, which reads requestUrl and relativeUrl.
        requestUrl = getString(StyleIds.serverUrl) + "json/stu_violations.php?bran_id=" + branId +"&stu_id=" + stuId;
        relativeUrl = "stu_violations.php?bran_id=" + branId + "&stu_id=" + stuId;



        super.onCreate(savedInstanceState);
    }
}
