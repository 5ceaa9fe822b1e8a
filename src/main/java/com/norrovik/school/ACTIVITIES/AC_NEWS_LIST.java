/*
 * Lists news items. It first shows a copy cached in preferences under REF_LAST_NEWS, then fetches
 * a fresh list from news_list.php. The items list is shared with NewsAdapter: the cache loader and
 * the response handler both clear and refill it, then hand it to the adapter and notify it.
 * refreshRequested is set by a swipe or a retry tap, and it decides whether connection and timeout
 * errors raise a Snackbar while items are already shown. During the first load the cached items
 * stay up with no message.
 */
package com.norrovik.school.ACTIVITIES;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.NewsAdapter;
import app.resources2.ColorIds;
import app.resources2.LayoutIds;
import app.resources2.StyleIds;
import app.resources2.ViewIds;

import network.RequestQueue;
import common.SpaceItemDecoration;

import com.google.android.material.snackbar.Snackbar;

import app.news.News;

import utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public class AC_NEWS_LIST extends AppActivity {
    private RecyclerView newsList;
    private CardView emptyView;
    private NewsAdapter newsAdapter;
    private ContentLoadingProgressBar loadingBar;;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The same list object is passed to NewsAdapter in onCreate and again through setItems after
     * each refill.
     */
    private final List items = new ArrayList();
    private View errorView;
    /**
     * Set by onRefresh and onRetryClick, so only a load the user asked for shows a Snackbar over
     * existing items.
     */
    private boolean refreshRequested = false;

    /**
     * Reads the same row format that handleNewsListResponse saves, so the cache is simply a copy
     * of the server's last "result" array.
     */
    private void loadCachedNews() {
        try {
            //get cached news from shared prefs
            String savedData = preferences.getString("REF_LAST_NEWS", "");
            //if there is data to show
            if (savedData.length() > 0) {
                //convert the data to jsonArray
                JSONArray data = new JSONArray(savedData);
                items.clear();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);
                    String n_id = obj.getString("N_ID");
                    String title = obj.getString("TITLE");
                    String n_time = obj.getString("N_TIME");
                    String intro = obj.getString("INTRO");
                    String content = obj.getString("CONTENT");
                    String s_img = obj.getString("S_IMG");
                    String b_img = obj.getString("B_IMG");
                    // N_ID must be numeric text; Long.parseLong throws otherwise, which ends the
                    // loop in the catch.
                    News item = new News(Long.parseLong(n_id), title, new Date(), intro, content, s_img, b_img);
                    items.add(item);
                }
                //show the items
                newsAdapter.setItems(items);
                newsAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {

        }

    }

    private void setupListeners() {
        refreshLayout.setOnRefreshListener(this::onRefresh);
        errorView.setOnClickListener(this::onRetryClick);
    }

    /**
     * The center bar appears only when nothing is listed yet and no swipe is in progress, so
     * cached items are never covered by it.
     */
    private void fetchNews() {
        String url;
        if (refreshLayout.isRefreshing()) {
            errorView.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.GONE);
            if (items.size() == 0)
                loadingBar.setVisibility(View.VISIBLE);
        }
        url = getString(StyleIds.serverUrl) + "json/news_list.php?key=DSD";
        // At most one list request with this tag stays queued.
        RequestQueue.getInstance(getApplicationContext()).cancelAll("GET_NEWS_AC");
        requestNewsList(url);
    }

    /**
     * Server, auth failure and parse errors show no message. Every error shows the error view when
     * the list is empty.
     */
    private void handleNewsListError(VolleyError error) {
        // With items present, a lost connection or a timeout shows a Snackbar only when
        // refreshRequested is true.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        loadingBar.setVisibility(View.GONE);

        if (error instanceof NoConnectionError) {
            if (items.size() > 0) {
                if (refreshRequested)
                    Snackbar.make(newsList, "جهازك غير متصل بشبكة الانترنت", Snackbar.LENGTH_LONG).show();
            } else
                errorView.setVisibility(View.VISIBLE);
        } else if (error instanceof ServerError) {
        } else if (error instanceof com.android.volley.AuthFailureError) {
        } else if (error instanceof com.android.volley.ParseError) {

        } else if (error instanceof TimeoutError) {
            if (refreshRequested)
                Snackbar.make(newsList, "انتهى وقت الطلب يرجى إعادة المحاولة", Snackbar.LENGTH_LONG).show();
        }
        // This check also covers the branches that show no message, so an empty list always ends
        // with the retry view.
        if (items.size() == 0)
            errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Queues one tagged POST whose callbacks are handleNewsListResponse and handleNewsListError;
     * nothing is queued if building the body throws.
     */
    private void requestNewsList(String url) {
        try {
            PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);

            JSONObject obj = new JSONObject();
            obj.put("na", "API_KEY_PLACEHOLDER");
            obj.put("app_version", pinfo.versionCode);


            Request<JSONObject> request = new com.android.volley.toolbox.JsonObjectRequest(Request.Method.POST, url, obj, response -> {
                handleNewsListResponse(response);
            }, error -> {
                handleNewsListError(error);
            });
            // 10 s for the first try and 20 s for the one retry, about 30 s before an error
            // arrives.
            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000, 1, 1f));
            request.setTag("GET_NEWS_AC");
            request.setShouldCache(false);
            RequestQueue.getInstance(getApplicationContext()).addToRequestQueue(request);
        } catch (Exception ex) {
        }
    }

    /**
     * The cache is overwritten only when "result" is a JSONArray whose rows all parse. Any other
     * value leaves the previous items in place, a row that fails leaves those parsed before it, and
     * the empty or full views are updated based on them.
     */
    private void handleNewsListResponse(JSONObject obj) {
        try {
            // A missing "result" key throws, which skips to the catch; the view updates below
            // still run.
            if (obj.get("result") instanceof JSONArray) {
                JSONArray data = obj.getJSONArray("result");
                items.clear();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject row = data.getJSONObject(i);
                    String n_id = row.getString("N_ID");
                    String title = row.getString("TITLE");
                    String n_time = row.getString("N_TIME");
                    String intro = row.getString("INTRO");
                    String content = row.getString("CONTENT");
                    String s_img = row.getString("S_IMG");
                    String b_img = row.getString("B_IMG");
                    News news = new News(Long.parseLong(n_id), title, new Date(), intro, content, s_img, b_img);
                    items.add(news);
                }
                // The raw array is saved once all of its rows parsed, so the next start can show it.
                preferences.edit().putString("REF_LAST_NEWS", data.toString()).apply();
            }
        } catch (Exception ex) {
        }
        // A separate try, so the adapter and views reflect whatever items holds even after a parse
        // failure above.
        try {
            newsAdapter.setItems(items);
            newsAdapter.notifyDataSetChanged();
            // An empty list shows the empty card; both branches hide the loading and error views.
            if (items.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
            }
            refreshLayout.setRefreshing(false);

        } catch (Exception ex) {
        }
    }

    /**
     * Both onRefresh and onRetryClick mark the load as user-requested before fetching.
     */
    private void onRefresh() {
        refreshRequested = true;
        fetchNews();
    }

    private void onRetryClick(View v) {
        refreshRequested = true;
        fetchNews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        screenTitle = "الأنشطة والفعاليات المدرسية";
        super.onCreate(savedInstanceState);
        try {
            emptyView = findViewById(ViewIds.emptyCard);
            errorView = findViewById(ViewIds.errorLayout);
            refreshLayout = findViewById(ViewIds.swipeRefresh);
            refreshLayout.setColorSchemeColors(getResources().getColor(ColorIds.primary));
            newsList = findViewById(ViewIds.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(AC_NEWS_LIST.this);
            newsList.setLayoutManager(layoutManager);
            // Converts 5 dp to pixels and passes it as the second spacing value, with 0 as the
            // first.
            int spacing = DisplayUtils.dpToPx(this, 5);
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, spacing);
            newsList.addItemDecoration(spaceItemDecoration);

            newsAdapter = new NewsAdapter(com.bumptech.glide.Glide.with(this), items, (byte) 2, this);
            newsList.setAdapter(newsAdapter);
            loadingBar = findViewById(ViewIds.progressBar);
            loadingBar.show();
            setupListeners();
            // When a cache exists its items are shown at once and the bar is hidden; fetchNews
            // runs after either branch.
            if (preferences.getString("REF_LAST_NEWS", "").length() > 0) {
                loadCachedNews();
                loadingBar.hide();
            } else {
                loadingBar.show();
            }
            fetchNews();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a list request still pending so its callbacks do not reach the destroyed activity.
        RequestQueue.getInstance(getApplicationContext()).cancelAll("GET_NEWS_AC");
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.activityNewsList;
    }
}
