package com.norrovik.school.ACTIVITIES;

import android.os.Bundle;

import com.norrovik.school.R;

/**
 * The school's managers; all loading is done by BaseActivity from the fields set here.
 */
public class AC_SCHOOL_MANAGERS extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        screenTitle = "إدارة المدرسة";
        requestTag = "GET_SCHOOL_MANAGERS";
        // requestUrl is the full address; relativeUrl holds only the file name.
        requestUrl = getString(R.string.link) + "json/school_managers.php";
        relativeUrl = "school_managers.php";
        // The fields must be set before super.onCreate, which uses them to load.
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_sys_list;
    }
}
