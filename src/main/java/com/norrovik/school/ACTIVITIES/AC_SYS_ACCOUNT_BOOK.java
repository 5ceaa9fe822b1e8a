/*
 * List screen for account_book.php that only configures its base class: from the stu_id and
 * bran_id extras it sets the title, tag and both URLs before calling super.onCreate, so the base
 * class sees them.
 */
package com.norrovik.school.ACTIVITIES;

import android.os.Bundle;

import com.norrovik.school.R;

public class AC_SYS_ACCOUNT_BOOK extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        screenTitle = "كشف حساب الطالب";
        requestTag = "GET_STU_ACC_BOOK";
        long stu_id = getIntent().getLongExtra("stu_id", 0);
        byte bran_id = getIntent().getByteExtra("bran_id", (byte) 0);
        requestUrl = getString(R.string.link) +"json/account_book.php?bran_id=" + bran_id + "&stu_id=" + stu_id;
        relativeUrl = "account_book.php?bran_id=" + bran_id + "&stu_id=" + stu_id;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_sys_list;
    }

}
