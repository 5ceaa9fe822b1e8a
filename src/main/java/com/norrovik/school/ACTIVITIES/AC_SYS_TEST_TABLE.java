/*
 * Shows the exam timetables of one class division, found by the branch, department, level, class
 * and division ids in the launching intent. It uses the lesson-table layout. Only the title, the
 * request tag and the test_table endpoint differ from the lesson timetable screen.
 */
package com.norrovik.school.ACTIVITIES;

import android.os.Bundle;

import app.resources2.LayoutIds;
import app.resources2.StyleIds;

public class AC_SYS_TEST_TABLE extends BaseActivity {


    @Override
    protected int getLayoutResId() {
        return LayoutIds.sys_lesson_table_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Initialize activity-specific variables
        screenTitle = "جداول الإختبارات";
        requestTag = "GET_TEST_TABLE";
        // Each id must be put as a byte; an extra of another type, or a missing one, reads as 0.
        byte branId = getIntent().getByteExtra("bran_id", (byte) 0);
        byte depId = getIntent().getByteExtra("dep_id", (byte) 0);
        byte levelId = getIntent().getByteExtra("level_id", (byte) 0);
        byte classId = getIntent().getByteExtra("class_id", (byte) 0);
        byte divId = getIntent().getByteExtra("div_id", (byte) 0);

        // requestUrl and relativeUrl carry the same query so each division gets its own cache entry; both
        // must be set before super.onCreate reads them.
        requestUrl = getString(StyleIds.serverUrl) + "json/test_table.php?bran_id=" + branId +
                "&dep_id=" + depId + "&level_id=" + levelId +
                "&class_id=" + classId + "&div_id=" + divId;

        relativeUrl = "test_table.php?bran_id=" + branId +
                "&dep_id=" + depId +
                "&level_id=" + levelId +
                "&class_id=" + classId +
                "&div_id=" + divId;
        super.onCreate(savedInstanceState);
    }
}
