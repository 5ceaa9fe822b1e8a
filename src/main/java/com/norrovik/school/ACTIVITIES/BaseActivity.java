package com.norrovik.school.ACTIVITIES;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.norrovik.school.R;

import org.json.JSONArray;
import org.json.JSONObject;

import app.table.JsonTableBuilder;
import network.RequestQueue;

/**
 * Base of the record screens. Subclasses set requestUrl, relativeUrl and requestTag before
 * super.onCreate; loadData shows the table kept for relativeUrl, asks the server and renders its
 * answer into the layout's record_table, keeping it under relativeUrl for the next time.
 */
public abstract class BaseActivity extends AppActivity {

    protected String requestUrl;
    protected String relativeUrl;
    protected String requestTag;

    /**
     * The layout's own text for record_empty. onAnswer may replace it with a server message, so
     * showTable puts this back.
     */
    private CharSequence emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping the error view retries the load.
        findViewById(R.id.record_error).setOnClickListener(v -> loadData());
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this screen's pending request so its callbacks do not reach views after
        // destruction. requestTag must be set, because the queue refuses a null tag.
        RequestQueue.getInstance(getApplicationContext()).cancelAll(requestTag);
    }

    public void loadData() {
        TableLayout table = findViewById(R.id.record_table);
        TextView empty = findViewById(R.id.record_empty);
        // It is captured only on the first call, before any server message can overwrite it.
        if (emptyText == null) emptyText = empty.getText();

        // The table of an earlier query is not shown under a new one.
        table.removeAllViews();
        empty.setVisibility(View.GONE);
        findViewById(R.id.record_error).setVisibility(View.GONE);

        // An empty string means nothing was kept. A kept answer that cannot be parsed or shown is
        // skipped, and the request still goes out.
        String saved = preferences.getString(relativeUrl, "");
        if (saved.length() > 0) {
            try {
                showTable(new JSONObject(saved));
            } catch (Exception ignored) {
            }
        }

        findViewById(R.id.record_progress).setVisibility(View.VISIBLE);
        // A request still running from an earlier load is dropped, so only the latest answer
        // lands.
        RequestQueue.getInstance(getApplicationContext()).cancelAll(requestTag);
        try {
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            JSONObject body = new JSONObject();
            body.put("na", "YOUR_API_KEY");
            body.put("app_version", pInfo.versionCode);
            // The key the answer is kept under is fixed now, so a late answer is kept under its
            // own query.
            final String key = relativeUrl;
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    requestUrl,
                    body,
                    response -> onAnswer(key, response),
                    this::onFailure
            );
            // 10 s timeout, one retry, backoff multiplier 1.0.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
            // The tag ties this request to the cancelAll calls in loadData and onDestroy.
            request.setTag(requestTag);
            // The last answer is kept in the preferences instead.
            request.setShouldCache(false);
            RequestQueue.getInstance(getApplicationContext()).addToRequestQueue(request);
        } catch (Exception ex) {
            // If the request cannot be built, only the spinner is hidden; any kept table stays and
            // no error view appears.
            findViewById(R.id.record_progress).setVisibility(View.GONE);
        }
    }

    /**
     * Only an "OK" answer is kept and shown. Any other answer clears the table and shows its
     * "message" in the empty view, or empty text if it has none. The kept answer is not removed.
     */
    private void onAnswer(String key, JSONObject response) {
        findViewById(R.id.record_progress).setVisibility(View.GONE);
        if (response.optString("result").equals("OK")) {
            preferences.edit().putString(key, response.toString()).apply();
            showTable(response);
        } else {
            TableLayout table = findViewById(R.id.record_table);
            table.removeAllViews();
            TextView empty = findViewById(R.id.record_empty);
            empty.setText(response.optString("message"));
            empty.setVisibility(View.VISIBLE);
        }
    }

    private void onFailure(VolleyError error) {
        findViewById(R.id.record_progress).setVisibility(View.GONE);
        TableLayout table = findViewById(R.id.record_table);
        // Nothing shown yet: the error view offers a retry; otherwise the kept table stays.
        if (table.getChildCount() == 0) {
            findViewById(R.id.record_empty).setVisibility(View.GONE);
            findViewById(R.id.record_error).setVisibility(View.VISIBLE);
        } else {
            showNotice("تعذر الاتصال بالخادم");
        }
    }

    private void showTable(JSONObject response) {
        TableLayout table = findViewById(R.id.record_table);
        TextView empty = findViewById(R.id.record_empty);
        table.removeAllViews();
        JsonTableBuilder.buildTable(response, table);
        JSONArray rows = response.optJSONArray("TABLE_DATA");
        empty.setText(emptyText);
        // A missing or empty TABLE_DATA shows the empty view with the layout's original text.
        empty.setVisibility(rows == null || rows.length() == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.record_error).setVisibility(View.GONE);
    }
}
