/*
 * Shows the vision, mission and goals page. Three text views are filled from fixed string
 * resources over a background image loaded with Glide, and the screen title is set before the base
 * activity's onCreate.
 */
package com.norrovik.school.ACTIVITIES;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.StyleIds;
import app.resources2.ViewIds;

public class AC_CONTENT_RR extends AppActivity {
    @Override
    protected int getLayoutResId() {
        return LayoutIds.ac_content_rr;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, following the same order as the other screens that set
        // screenTitle.
        screenTitle = "الرؤية والرسالة والأهداف";
        super.onCreate(savedInstanceState);
        // The text views are looked up after super.onCreate, which sets the layout given by
        // getLayoutResId.
        Glide.with(getBaseContext()).load(DrawableIds.app_background).into((ImageView) findViewById(ViewIds.background_image));
        ((TextView)findViewById(ViewIds.vision_text))
                .setText(getString(StyleIds.vision));

        ((TextView)findViewById(ViewIds.mission_text))
            .setText(getString(StyleIds.mission));

        ((TextView)findViewById(ViewIds.goals_text))
            .setText(getString(StyleIds.goals));
    }
}
