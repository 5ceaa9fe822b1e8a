/*
 * Shows the text passed in the "message" extra, and its button closes the screen.
 */
package com.norrovik.school.ACTIVITIES;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class AC_OK extends AppCompatActivity {


    private void onCloseClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityOk);
        // If the extra is absent this is null, and setText(null) leaves the text view empty.
        String message = getIntent().getStringExtra("message");
        ((TextView) findViewById(ViewIds.messageText)).setText(message);
        findViewById(ViewIds.okButton).setOnClickListener(v -> onCloseClick(v));

    }
}
