/*
 * Lists the daily homework of one class division for a chosen date. onCreate reads the branch,
 * department, level, class and division ids from the intent and formats today's date. It builds
 * both URLs around that date before BaseActivity's onCreate, then writes the date label and wires
 * the date picker. A click on the hmc view shows a single reused picker dialog. refreshUrls
 * rebuilds both URLs from the public date field and reloads.
 */
package com.norrovik.school.ACTIVITIES;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import utils.DatePickerFragment;

import java.util.Calendar;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.StyleIds;

public class AC_SYS_HOMEWORK extends BaseActivity {

    private byte branId;
    private byte depId;
    private byte levelId;
    private byte classId;
    private byte divId;


    /**
     * Public and read by refreshUrls; holds year-month-day with no zero padding.
     */
    public String date;


    @Override
    protected int getLayoutResId() {
        return LayoutIds.sys_homework_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Initialize activity-specific variables
        screenTitle = "الواجبات اليومية";
        requestTag = "GET_HOMEWORK";
        branId = getIntent().getByteExtra("bran_id", (byte) 0);
        depId = getIntent().getByteExtra("dep_id", (byte) 0);
        levelId = getIntent().getByteExtra("level_id", (byte) 0);
        classId = getIntent().getByteExtra("class_id", (byte) 0);
        divId = getIntent().getByteExtra("div_id", (byte) 0);




        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        if (month == 12) {
            month = 1;
            year++;
        } else {
            // Calendar.MONTH counts from 0, so the increment turns the third month's value 2 into
            // 3 for both the date string and the label.
            month++;
        }

        // Month 3 and day 5 give year-3-5, unpadded, as the date query value.
        date = year + "-" + month + "-" + day;



        requestUrl = getString(StyleIds.serverUrl) + "json/homework.php?bran_id=" + branId + "&dep_id=" + depId + "&level_id=" + levelId + "&class_id=" + classId + "&div_id=" + divId + "&date=" + date;
        relativeUrl = "homework.php?bran_id=" + branId + "&dep_id=" + depId + "&level_id=" + levelId + "&class_id=" + classId + "&div_id=" + divId + "&date=" + date;


        super.onCreate(savedInstanceState);

        TextView dateText = findViewById(ViewIds.textDate);
        // The inner format only turns each %%d into %d; the outer one then fills in day, month and
        // year in that order.
        dateText.setText(String.format(String.format("التاريخ : %%d / %%d / %%d م "), day,month,year));

        setupClickListeners();
    }


    private void setupClickListeners() {

        // A click on this view opens the date picker through showDatePicker.
        findViewById(ViewIds.hmc).setOnClickListener(this::showDatePicker);

    }

    /**
     * Created on the first click and reused afterwards, so every click shows the same fragment
     * under the tag datePicker.
     */
    private androidx.fragment.app.DialogFragment datePicker;


    private void showDatePicker(View v) {
        if (null == datePicker) {
            datePicker = new DatePickerFragment();
        }
        datePicker.show(getSupportFragmentManager(), "datePicker");
    }


    /**
     * Called after date is replaced, to rebuild requestUrl and relativeUrl from it and reload; the date
     * label is not updated here.
     */
    public void refreshUrls(){
        requestUrl = getString(StyleIds.serverUrl) + "json/homework.php?bran_id=" + branId + "&dep_id=" + depId + "&level_id=" + levelId + "&class_id=" + classId + "&div_id=" + divId + "&date=" + date;
        relativeUrl = "homework.php?bran_id=" + branId + "&dep_id=" + depId + "&level_id=" + levelId + "&class_id=" + classId + "&div_id=" + divId + "&date=" + date;
       loadData();
    }

}
