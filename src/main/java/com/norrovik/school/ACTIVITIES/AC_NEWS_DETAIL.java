/*
 * Shows a single news item whose id comes from the "n_id" intent extra. loadNews picks which
 * loading indicator to show, cancels any pending request tagged with this id, and requestNews
 * posts to news_detail.php with the id in the query. On success, showNews fills the title, body
 * and an optional image through Glide. On error, handleNewsError shows a Snackbar if content is
 * already on screen, or otherwise the error view, which retries when tapped. Pull to refresh also
 * calls loadNews.
 */
package com.norrovik.school.ACTIVITIES;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources2.ColorIds;
import app.resources2.LayoutIds;
import app.resources2.StyleIds;
import app.resources2.ViewIds;

import network.RequestQueue;

import com.google.android.material.snackbar.Snackbar;

import utils.DisplayUtils;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import com.bumptech.glide.load.DecodeFormat;

public class AC_NEWS_DETAIL extends AppActivity {
    private ImageView imageView;
    private TextView titleView, contentView;
    private ContentLoadingProgressBar loadingBar;
    private SwipeRefreshLayout refreshLayout;
    private View contentLayout;
    private View errorView;
    /**
     * Stays 0 when the extra is missing; it goes into both the URL and the request tag.
     */
    private long newsId = 0;


    /**
     * During a swipe refresh the current content stays visible under the swipe spinner. Otherwise
     * the content is hidden and the centered bar is shown.
     */
    private void loadNews() {
        String url;
        if (refreshLayout.isRefreshing()) {
            errorView.setVisibility(View.GONE);
            loadingBar.hide();
        } else {
            errorView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            loadingBar.show();
        }
        url = getString(StyleIds.serverUrl) + "json/news_detail.php?id=" + newsId;
        // The tag includes the id, for example "GET_NEWS_42", so only requests for this item are
        // cancelled.
        RequestQueue.getInstance(getApplicationContext()).cancelAll("GET_NEWS_" + newsId);
        requestNews(url);
    }

    /**
     * Every error type ends in the same choice: a Snackbar when content is visible, or otherwise
     * the error view.
     */
    private void handleNewsError(VolleyError error) {
        loadingBar.hide();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (error instanceof NoConnectionError) {
            if (contentLayout.getVisibility() == View.VISIBLE)
                Snackbar.make(contentLayout, "لا يمكن الاتصال بالسيرفر", Snackbar.LENGTH_LONG).show();
            else
                errorView.setVisibility(View.VISIBLE);
        } else if (error instanceof TimeoutError)
            if (contentLayout.getVisibility() == View.VISIBLE)
                Snackbar.make(contentLayout, "لا يمكن الاتصال بالسيرفر", Snackbar.LENGTH_LONG).show();
            else
                errorView.setVisibility(View.VISIBLE);

        else if (contentLayout.getVisibility() == View.VISIBLE)
            Snackbar.make(contentLayout, "لا يمكن الاتصال بالسيرفر", Snackbar.LENGTH_LONG).show();
        else
            errorView.setVisibility(View.VISIBLE);

    }

    /**
     * A failure while building the body means nothing is queued and the indicators keep running.
     */
    private void requestNews(String url) {
        try {

            PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);

            JSONObject obj = new JSONObject();
            obj.put("na", "API_KEY_PLACEHOLDER");
            obj.put("app_version", pinfo.versionCode);


            Request<JSONObject> request = new com.android.volley.toolbox.JsonObjectRequest(Request.Method.POST, url, obj,
                    response -> showNews(response),
                    error -> handleNewsError(error));

            // The timeout is 10 s for the first try and 20 s for the single retry.
            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000, 1, 1f));
            request.setTag("GET_NEWS_" + newsId);
            request.setShouldCache(false);
            RequestQueue.getInstance(getApplicationContext()).addToRequestQueue(request);

        } catch (Exception ex) {
        }
    }

    /**
     * Each field is set only if its key is present, and the title view is made visible only when
     * TITLE exists. An exception stops the filling, but the indicators are still stopped
     * afterwards.
     */
    private void showNews(JSONObject obj) {
        try {
            contentLayout.setVisibility(View.VISIBLE);
            if (obj.has("TITLE")) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(obj.getString("TITLE"));
            }
            if (obj.has("CONTENT"))
                contentView.setText(obj.getString("CONTENT"));
            // B_IMG must be longer than three characters, so empty or very short values load no
            // image.
            if (obj.has("B_IMG") && obj.getString("B_IMG").length() > 3) {
                // Center crop with ARGB_8888 decoding, JPEG encoding for the cache, and ALL disk
                // caching, which keeps both the source and the transformed image.
                com.bumptech.glide.request.RequestOptions options = com.bumptech.glide.request.RequestOptions.centerCropTransform().format(DecodeFormat.PREFER_ARGB_8888)
                        .encodeFormat(Bitmap.CompressFormat.JPEG).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                imageView.setAdjustViewBounds(true);
                com.bumptech.glide.Glide.with(this).asBitmap().load(obj.getString("B_IMG")).apply(options).into(imageView);

            }
        } catch (Exception ex) {
        }
        // These calls sit outside the try, so both indicators stop even when parsing fails.
        refreshLayout.setRefreshing(false);
        loadingBar.hide();

    }

    private void onRetryClick(View v) {
        loadNews();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        screenTitle = "الأنشطة والفعاليات المدرسية";
        super.onCreate(savedInstanceState);
        newsId = getIntent().getLongExtra("n_id", 0);
        loadingBar = findViewById(ViewIds.progressBar);
        titleView = findViewById(ViewIds.titleText);
        contentView = findViewById(ViewIds.contentText);
        imageView = findViewById(ViewIds.image);
        refreshLayout = findViewById(ViewIds.swipeRefresh);
        errorView = findViewById(ViewIds.errorLayout);
        contentLayout = findViewById(ViewIds.contentLayout);
        errorView.setOnClickListener(v -> onRetryClick(v));
        refreshLayout.setOnRefreshListener(() -> loadNews());
        refreshLayout.setColorSchemeColors(getResources().getColor(ColorIds.primary));
        // In right-to-left layouts the bar is mirrored horizontally.
        if (DisplayUtils.isRtl(this))
            loadingBar.setRotationY(180);

        loadNews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same id-based tag as loadNews, so only this item's request is dropped.
        RequestQueue.getInstance(getApplicationContext()).cancelAll("GET_NEWS_" + newsId);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.activityNewsDetail;
    }
}
