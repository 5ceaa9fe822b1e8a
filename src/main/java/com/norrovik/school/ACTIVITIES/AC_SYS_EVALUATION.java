/*
 * Shows a student's evaluation for one day. onCreate builds today's date as year-month-day with no
 * zero padding and sets both URLs before super.onCreate. When the is_5 flag is on, a separate
 * layout prints the date and offers a date picker. date is public so it can be changed from
 * outside; loadEvaluationForDate must then be called to rebuild both URLs and reload.
 */
package com.norrovik.school.ACTIVITIES;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norrovik.school.R;

import java.util.Calendar;

import utils.DatePickerFragment;

public class AC_SYS_EVALUATION extends BaseActivity
{
    /**
     * The initial 1 is overwritten in onCreate by the bran_id extra, which defaults to 0.
     */
    byte branchId = 1;
    long studentId;
    public String date;
    private DialogFragment datePicker;

    private void setupDatePicker() {
        this.findViewById(R.id.date_selector)
                .setOnClickListener(this::showDatePicker);

    }

    private void showDatePicker(View v) {
        // Created once and reused on later taps.
        if (datePicker == null) datePicker = new DatePickerFragment();
        datePicker.show(getSupportFragmentManager(), "datePicker");
    }
    public void loadEvaluationForDate() {
        requestUrl = getString(R.string.link) +
            "json/stu_evaluation.php?bran_id=" + branchId +
            "&stu_id=" + studentId + "&date=" + date;

        relativeUrl = "stu_evaluation.php?bran_id=" + branchId +
                "&stu_id=" + studentId + "&date=" + date;

        // The new URLs take effect only through this reload.
        loadData();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        screenTitle = "تقييم الطالب";
        requestTag = "GET_STU_EVALUATION";
        studentId = getIntent().getLongExtra("stu_id", 0);
        branchId = getIntent().getByteExtra("bran_id", (byte)0);

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months are zero-based
        int month = c.get(Calendar.MONTH);
        if (month == 12) {
            month=1; year++;
        }
        else {
            month++;
        }
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Single-digit months and days stay one digit, because the ints are concatenated without
        // padding.
        date = year + "-" + month + "-" + day;

        requestUrl = getString(R.string.link) + "json/stu_evaluation.php?bran_id="+branchId+"&stu_id=" +studentId+ "&date="+date;
        relativeUrl = "stu_evaluation.php?bran_id="+branchId+"&stu_id=" +studentId+ "&date="+date;
        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.is_5)) {
            TextView tv = findViewById(R.id.ces_date);
            // The inner format turns each %%d into %d, and the outer call then fills in day, month
            // and year in that order.
            tv.setText(String.format(String.format("التاريخ : %%d / %%d / %%d م "), day, month, year));
            setupDatePicker();
        }
    }

    @Override
    protected int getLayoutResId() {
        // Chooses the layout with the same flag onCreate checks, so ces_date and date_selector are
        // looked up only when this layout is in use.
        if (getResources().getBoolean(R.bool.is_5))
            return R.layout.ac_evaluation;
        return R.layout.ac_sys_list;
    }
}
