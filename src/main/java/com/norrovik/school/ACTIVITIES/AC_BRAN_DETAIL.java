/*
 * Shows details for either the whole school or one branch, chosen by a boolean resource and by the
 * "id" extra that AC_BRAN_MAIN fills with the clicked view's id. onCreate builds a view intent
 * pinned to one maps app package, then sets the action bar title, the contact text and the image.
 * The map button is shown only when some installed activity resolves that intent. onClick reuses
 * the intent built in onCreate, so it depends on onCreate having run to that point.
 */
package com.norrovik.school.ACTIVITIES;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.bumptech.glide.Glide;

import app.resources2.DimenIds;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.StyleIds;
import app.resources2.ViewIds;

public class AC_BRAN_DETAIL extends AppActivity implements View.OnClickListener{
    Intent mapIntent;
    /**
     * Compared against view ids rather than any stored key, because the caller passes the clicked
     * view's id; it falls back to 0 when the extra is absent.
     */
    int branchId = 0;
    TextView mapTextView;

    @Override
    protected int getLayoutResId() {
        return LayoutIds.ac_bran_detail;
    }

    @Override
    public void onClick(View view) {
        try {
            Uri gmmIntentUri;
            // The URI text comes from one string resource, so every branch opens the same
            // location; any failure while starting the activity is swallowed.
            gmmIntentUri = Uri.parse(getString(StyleIds.map_uri));
            mapIntent.setData(gmmIntentUri);
            startActivity(mapIntent);
        }catch (Exception ignored){

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Any exception here ends setup silently at the point where it was thrown, leaving the
        // rest of the screen as the layout defines it.
        try {
            super.onCreate(savedInstanceState);
        Glide.with(getBaseContext()).load(DrawableIds.app_background).into((ImageView) findViewById(ViewIds.background_image));

        mapIntent = new Intent(Intent.ACTION_VIEW);
        mapIntent.setPackage("com.google.android.apps.maps");
        branchId = getIntent().getIntExtra("id", 0);
        mapTextView = findViewById(ViewIds.map_label);
        String title = "";

        int contacts = 0, img = 0;
        // With no branches, the page describes the school with its contact text and image;
        // otherwise only the title and contacts depend on which branch view was clicked.
        if (!getResources().getBoolean(DimenIds.hasBranches)) {
            title = "عنواننا";
            getString(StyleIds.address);
            contacts = StyleIds.contact_info;
            img = DrawableIds.school_image;
            mapTextView.setText("موقع المدرسة على الخريطة");
        } else {
            mapTextView.setText("موقع الفرع على الخريطة");
            // For the girls branch contacts and img stay 0, as they also do for an unknown id, and
            // no contact text is set.
            if (branchId == ViewIds.boys_branch) {
                title = "فرع البنين ";
                contacts = StyleIds.contact_info;
            } else
                if (branchId == ViewIds.girls_branch)
                title = "فرع البنات ";
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
        findViewById(ViewIds.optional_section).setVisibility(View.GONE);


        // Skipped when contacts is 0, so the layout's own text is kept.
        if (contacts != 0) ((TextView)findViewById(ViewIds.contacts_text)).setText(contacts);
        ((ImageView)findViewById(ViewIds.branch_image)).setImageResource(img);

       // resolveActivity returns null when no installed app handles the package-pinned intent, so
       // the button is hidden instead of offering a click that cannot open anything.
       if(mapIntent.resolveActivity(getPackageManager()) == null) {
           findViewById(ViewIds.map_button).setVisibility(View.GONE);
       } else {
           findViewById(ViewIds.map_button).setVisibility(View.VISIBLE);
           findViewById(ViewIds.map_button)
                   .setOnClickListener(this);
       }
        }catch (Exception ignored){

        }
    }

}
