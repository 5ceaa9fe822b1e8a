/*
 * Lists the branches as two clickable views. A click opens AC_BRAN_DETAIL and passes the clicked
 * view's own id as the "id" extra, which the detail screen compares against the same two view ids.
 */
package com.norrovik.school.ACTIVITIES;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class AC_BRAN_MAIN extends AppActivity implements View.OnClickListener {
    @Override
    protected int getLayoutResId() {
        return LayoutIds.ac_bran_main;
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, AC_BRAN_DETAIL.class);
        // The view id itself serves as the branch key, so this only works for the two views
        // registered in onCreate.
        intent.putExtra("id",view.getId());
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
       try {
           // Assigned before super.onCreate, the same order AC_CHAT and AC_CONTENT_RR use.
           screenTitle = "فروعنا";
           super.onCreate(savedInstanceState);
           Glide.with(getBaseContext()).load(DrawableIds.app_background).into((ImageView) findViewById(ViewIds.background_image));
           findViewById(ViewIds.boys_branch).setOnClickListener(this);
           findViewById(ViewIds.girls_branch).setOnClickListener(this);
       }catch (Exception e){
           // Any setup error is shown to the user as a short toast carrying the exception message.
           Toast.makeText(this, e.getMessage(),Toast.LENGTH_SHORT).show();
       }
    }
}
