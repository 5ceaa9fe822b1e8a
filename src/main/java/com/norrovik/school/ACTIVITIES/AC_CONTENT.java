/*
 * Renders a content page from intent extras. Each section (image block, heading and HTML body) is
 * shown or hidden depending on whether its extra is present. It then enqueues APP_CONTENT_WORKER
 * with the same content_code as input, requires a connected network, and names the unique work
 * after that code.
 */
package com.norrovik.school.ACTIVITIES;

import static androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.norrovik.school.WORKERS.APP_CONTENT_WORKER;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.StyleIds;
import app.resources2.ViewIds;

public class AC_CONTENT extends AppActivity {
    @Override
    protected int getLayoutResId() {
        return LayoutIds.ac_content;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Glide.with(getBaseContext()).load(DrawableIds.app_background).into((ImageView) findViewById(ViewIds.background_image));

        // content_code feeds the worker and also names the unique work. If the extra is missing,
        // the value is null and the name becomes "APP_CONTENT_WORKER_null".
        String pageName = intent.getStringExtra("content_code");
        Data.Builder inputData = new Data.Builder();
        inputData.putString("content_code",pageName);

        if(intent.hasExtra("ac_title"))
            getSupportActionBar().setTitle(intent.getStringExtra("ac_title"));

        // Only the image id comes from the extra; the caption title and subtitle always come from
        // fixed string resources.
        if(intent.hasExtra("img")){
            findViewById(ViewIds.image_layout).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(ViewIds.content_image))
                    .setImageResource(intent.getIntExtra("img",0));
            findViewById(ViewIds.image_title).setVisibility(View.VISIBLE);
            findViewById(ViewIds.image_subtitle).setVisibility(View.VISIBLE);

            ((TextView)findViewById(ViewIds.image_title)).setText(StyleIds.image_title);
            ((TextView)findViewById(ViewIds.image_subtitle)).setText(StyleIds.image_subtitle);
        } else {
            findViewById(ViewIds.image_layout).setVisibility(View.GONE);
            findViewById(ViewIds.image_title).setVisibility(View.GONE);
            findViewById(ViewIds.image_subtitle).setVisibility(View.GONE);
        }

        if(intent.hasExtra("title")){
            findViewById(ViewIds.content_title).setVisibility(View.VISIBLE);
            ((TextView)findViewById(ViewIds.content_title))
                    .setText(intent.getStringExtra("title"));
        } else {
            findViewById(ViewIds.content_title).setVisibility(View.GONE);
        }

        if(intent.hasExtra("content")){
            findViewById(ViewIds.contentText).setVisibility(View.VISIBLE);
            // Compact mode separates block elements with a single line break, so the HTML body
            // renders without extra blank lines.
            Spanned spanned = HtmlCompat.fromHtml(
                    intent.getStringExtra("content"), FROM_HTML_MODE_COMPACT);
            ((TextView)findViewById(ViewIds.contentText))
                    .setText(spanned);


        } else {
            findViewById(ViewIds.contentText).setVisibility(View.GONE);
        }
        // The work waits until the device has a connected network.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest contentWr = new OneTimeWorkRequest.Builder(APP_CONTENT_WORKER.class)
                .setConstraints(constraints)
                .setInputData(inputData.build())
                .build();
        // KEEP drops this request if unfinished work with the same name already exists. Because
        // each content code has its own name, different pages do not block one another.
        WorkManager.getInstance(getApplicationContext())
                .beginUniqueWork("APP_CONTENT_WORKER_" + pageName
                        , ExistingWorkPolicy.KEEP,contentWr)
                .enqueue();
    }


}
