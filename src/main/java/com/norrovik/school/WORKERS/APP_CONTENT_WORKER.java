/*
 * Fetches one piece of app content from the server, using the code given in the work input, and
 * stores it in default shared preferences under that same code. doWork calls requestContent, which
 * posts the app version and blocks on a Volley future until the reply arrives. It then keeps the
 * reply's content field. An error reply, a missing field or any exception makes the work fail
 * without writing anything.
 */
package com.norrovik.school.WORKERS;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;

import network.RequestQueue;

import org.json.JSONObject;

import app.resources2.StyleIds;

public class APP_CONTENT_WORKER extends Worker {

    public APP_CONTENT_WORKER(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Returns the server reply as JSON text. If anything throws, it returns an error object whose
     * result is ERROR instead, which has no content field.
     */
    private String requestContent(Context context, String contentCode) {
        String URL = context.getString(StyleIds.serverUrl) + "json/app_content.php?code=" + contentCode;

        RequestQueue queue = RequestQueue.getInstance(this.getApplicationContext());
        queue.cancelAll("GET_CONTENT");

        try {
            PackageInfo pInfo = this.getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("na", "YOUR_API_KEY");
            jsonObj.put("app_version", pInfo.versionCode);

            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            Request jsonRequest =
                    new JsonObjectRequest(Request.Method.POST, URL, jsonObj, future, future);

            // Sets a ten-second timeout, one retry and a backoff multiplier of 1.
            DefaultRetryPolicy Policy = new DefaultRetryPolicy(10 * 1000, 1, 1);
            jsonRequest.setRetryPolicy(Policy);
            jsonRequest.setTag("APP_CONTENT");
            jsonRequest.setShouldCache(false);
            RequestQueue.getInstance(context.getApplicationContext()).addToRequestQueue(jsonRequest);

            // Blocks the worker's background thread until Volley delivers the response or the
            // error. An error surfaces as an exception, which the catch below turns into the error
            // object.
            JSONObject response = future.get();
            return response.toString();
        }
        catch (Exception e) {
            return "{'result':'ERROR','message':'" + e.getMessage() + "'}";
        }
    }

    @Override
    public Result doWork() {
        try {
            String contentCode = getInputData().getString("content_code");

            SharedPreferences defPreference = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

            String stringResponse = requestContent(getApplicationContext(), contentCode);
            JSONObject response = new JSONObject(stringResponse);

            // An error reply lacks content, so it ends as failure and leaves any earlier stored
            // value for this code unchanged.
            if(response.has("content")) {
                defPreference.edit().putString(contentCode, response.getString("content")).apply();
                return Result.success();
            }else{
                return Result.failure();
            }
        } catch (Exception ignored) {
            return Result.failure();
        }
    }
}
