/*
 * Monthly grade screen filtered by semester and month spinners. onCreate sets URLs for semester 1,
 * month 1 before super.onCreate, then fills and binds both spinners. One shared listener maps the
 * selected position to a 1-based id, rebuilds both URLs from the current branch, student, semester
 * and month, and calls loadData.
 */
package com.norrovik.school.ACTIVITIES;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.norrovik.school.R;

public class AC_SYS_GRADE_MONTH_COMBO extends BaseActivity
{
    /**
     * Semester and month start at 1 to match each spinner's first item.
     */
    private byte branchId, semesterId = 1, monthId = 1;
    /**
     * Boxed Long, concatenated into the URLs as its plain number.
     */
    private Long studentId;
    private AppCompatSpinner semesterSpinner, monthSpinner;

    private void bindSpinners() {
        semesterSpinner = findViewById(R.id.grade_combo_sem);
        monthSpinner    = findViewById(R.id.grade_combo_month);
    }
    private void setupSpinnerListeners() {
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position is zero-based, so the second month item (position 1) sets monthId 2;
                // any spinner other than grade_combo_sem is treated as the month spinner.
                if (parent.getId() == R.id.grade_combo_sem) semesterId = (byte) (position + 1);
                else monthId = (byte) (position + 1);

                // With branch 2, student 1500, semester 2 and month 3, this gives
                // ".../json/grade_month.php?bran_id=2&stu_id=1500&sem_id=2&month_id=3".
                requestUrl = getString(R.string.link) +
                        "json/grade_month.php?bran_id=" + branchId +
                        "&stu_id=" + studentId +
                        "&sem_id=" + semesterId +
                        "&month_id=" + monthId;

                relativeUrl = "grade_month.php?bran_id=" + branchId +
                        "&stu_id=" + studentId +
                        "&sem_id=" + semesterId +
                        "&month_id=" + monthId;

                loadData();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        };
        semesterSpinner.setOnItemSelectedListener(listener);
        monthSpinner.setOnItemSelectedListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        screenTitle = "التحصيل الشهري";
        requestTag = "GET_GRADE_SEM";
        studentId = getIntent().getLongExtra("stu_id", 0);
        branchId = getIntent().getByteExtra("bran_id", (byte)0);
        requestUrl =     getString(R.string.link) + "json/grade_month.php?" +
                "bran_id="+branchId +
                "&stu_id="+studentId +
                "&sem_id="+semesterId +
                "&month_id="+monthId;

        relativeUrl =     "grade_month.php?" +
                "bran_id="+branchId +
                "&stu_id="+studentId +
                "&sem_id="+semesterId +
                "&month_id="+monthId;

        super.onCreate(savedInstanceState);
        // Two fixed items, so semesterId is only ever 1 or 2.
        ArrayAdapter<String> firstAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                new String[]{
                        "الفصل الأول",
                        "الفصل الثاني",
                }
        );
        firstAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Month ids follow the order of month_array: the first entry is sent as month 1.
        ArrayAdapter<String> secondAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.month_array)
        );
        secondAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Views are looked up after super.onCreate and must be bound before the adapters are set.
        bindSpinners();
        semesterSpinner.setAdapter(firstAdapter);
        monthSpinner.setAdapter(secondAdapter);
        // Attached after the adapters, so the listener reads the positions of the filled lists.
        setupSpinnerListeners();
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.ac_sys_evaluation;
    }
}
