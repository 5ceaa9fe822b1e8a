/*
 * Shows a parent's monthly grade summary for a semester and month chosen with two spinners.
 * onCreate builds the first-semester, first-month URLs from the user_id extra before
 * BaseActivity's onCreate. It then fills the semester spinner with two fixed names and the month
 * spinner from a string-array resource. A single listener on both spinners turns the picked
 * position into a 1-based id, rebuilds both URLs from the current semester and month, and calls
 * loadData.
 */
package com.norrovik.school.ACTIVITIES;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import resources.ArrayIds;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.StyleIds;

public class AC_SYS__PAR_GRADE_MONTH extends BaseActivity {


    @Override
    protected int getLayoutResId() {
        return LayoutIds.sys_par_grade_month_activity;
    }


    String userId;
    /**
     * Both ids start at 1, matching position 0 of their spinners under the position-plus-one rule
     * in the listener.
     */
    byte semId = 1;
    byte monthId = 1;

    AppCompatSpinner semesterSpinner, monthSpinner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Initialize activity-specific variables
        screenTitle = "ملخص التحصيل الشهري";
        requestTag = "GET_PAR_GRADE_MONTH";
        userId = getIntent().getStringExtra("user_id");


        requestUrl = getString(StyleIds.serverUrl) + "json/par_grade_month.php?user_id=" + userId + "&sem_id=" + semId + "&month_id=" + monthId;
        relativeUrl = "par_grade_month.php?user_id=" + userId + "&sem_id=" + semId + "&month_id=" + monthId;


        super.onCreate(savedInstanceState);


        String[] semesters = {"الفصل الأول", "الفصل الثاني"};
        ArrayAdapter<String> semesterAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, semesters);
        semesterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The number of entries in this array sets how many month ids can be chosen, from 1 up to
        // its length.
        String[] months = getResources().getStringArray(ArrayIds.months);
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, months);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        initViews();

        semesterSpinner.setAdapter(semesterAdapter);
        monthSpinner.setAdapter(monthAdapter);

        setupSpinnerListeners();
    }

    void initViews() {
        semesterSpinner = findViewById(ViewIds.spinner_semester);
        monthSpinner = findViewById(ViewIds.spinner_month);
    }

    void setupSpinnerListeners() {
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // One listener serves both spinners, and the view id decides which field changes.
                // The other field keeps its last value, so each request combines both current
                // choices.
                if (parent.getId() == ViewIds.spinner_semester) {
                    // Position 1, the second semester name, gives semId 2.
                    semId = (byte) (position + 1);
                } else {
                    // Any spinner other than the semester one is treated as the month spinner;
                    // position 0 gives monthId 1.
                    monthId = (byte) (position + 1);
                }
                requestUrl = getString(StyleIds.serverUrl) + "json/par_grade_month.php?user_id=" + userId + "&sem_id=" + semId + "&month_id=" + monthId;
                relativeUrl = "par_grade_month.php?user_id=" + userId + "&sem_id=" + semId + "&month_id=" + monthId;
                loadData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        // The listener is attached only after both adapters are set.
        semesterSpinner.setOnItemSelectedListener(listener);
        monthSpinner.setOnItemSelectedListener(listener);
    }
}
