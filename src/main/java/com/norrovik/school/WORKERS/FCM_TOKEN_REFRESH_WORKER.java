/*
 * Registers the current messaging token with the server and moves the device from the ALL topic to
 * ALL2. Before enqueueing this worker, the messaging service writes TOKEN_ID and clears the sent
 * flag and both topic flags, so a new token redoes the topic changes and the registration. doWork
 * reads those flags and starts the topic calls. It calls registerToken only when the token has not
 * been sent or the app version has changed. registerToken posts the user, device and token and
 * blocks on a Volley future for the reply.
 */
package com.norrovik.school.WORKERS;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.google.firebase.messaging.FirebaseMessaging;

import network.RequestQueue;

import org.json.JSONObject;

import app.resources2.StyleIds;

import utils.DisplayUtils;

public class FCM_TOKEN_REFRESH_WORKER extends Worker {

    public FCM_TOKEN_REFRESH_WORKER(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Returns the reply as JSON text, or an error object whose result is ERROR when anything
     * throws, which doWork treats as failure. The user id is sent as -1 when none has been stored.
     */
    private String registerToken(Context context, String newToken) {
        SharedPreferences defPreference = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

        String URL = context.getString(StyleIds.serverUrl) + "fcm/refresh_token.php";

        RequestQueue queue = RequestQueue.getInstance(context.getApplicationContext());
        queue.cancelAll("FCM_TOKEN");
        String userId = defPreference.getString("REF_USER_ID", "-1");

        JSONObject jsonObj = new JSONObject();
        try {
            PackageInfo pInfo = this.getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            jsonObj.put("app_version", pInfo.versionCode);
            jsonObj.put("USER_ID", userId);
            jsonObj.put("ANDROID_ID", DisplayUtils.getAndroidId(context));
            jsonObj.put("TOKEN_ID", newToken);
            jsonObj.put("TYPE", "android");
            jsonObj.put("CAN_PULL", "Y");

            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            Request jsonRequest =
                    new JsonObjectRequest(Request.Method.POST, URL, jsonObj, future, future);

            DefaultRetryPolicy Policy = new DefaultRetryPolicy(10 * 1000, 1, 1);
            jsonRequest.setRetryPolicy(Policy);
            jsonRequest.setTag("FCM_TOKEN");
            jsonRequest.setShouldCache(false);
            RequestQueue.getInstance(context.getApplicationContext()).addToRequestQueue(jsonRequest);

            JSONObject response = future.get();
            return response.toString();
        }
        catch (Exception ignored) {
        }
        return "{'result':'ERROR'}";
    }

    @Override
    public Result doWork() {
        try {
            PackageInfo pInfo = this.getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

            String tokenId = preferences.getString("TOKEN_ID", "");
            // With no stored token there is nothing to register, so the work ends as failure.
            if (tokenId.equals("")) {
                return Result.failure();
            }


            boolean allTopicUnsubscribe = preferences.getBoolean("REF_IS_ALL_TOPIC_UNSUBSCRIBE", false);
            if (!allTopicUnsubscribe) {
                // The topic calls are asynchronous, and their flags are set only in the success
                // listeners. A call that fails leaves its flag false, so the next run tries again.
                // doWork does not wait for these calls to finish before returning.
                FirebaseMessaging.getInstance().unsubscribeFromTopic("ALL").addOnSuccessListener((runnable) -> {
                    preferences.edit().putBoolean("REF_IS_ALL_TOPIC_UNSUBSCRIBE", true).apply();
                });
            }

            boolean all2TopicSubscribe = preferences.getBoolean("REF_IS_ALL2_TOPIC_SUBSCRIBE", false);
            if (!all2TopicSubscribe) {
                FirebaseMessaging.getInstance().subscribeToTopic("ALL2").addOnSuccessListener((runnable) -> {
                    preferences.edit().putBoolean("REF_IS_ALL2_TOPIC_SUBSCRIBE", true).apply();
                });
            }

            int onlineAppVersion = preferences.getInt("REF_ONLINE_APP_VERSION", 0);
            boolean isTokenSent = preferences.getBoolean("REF_IS_TOKEN_SENT", false);

            // Skips the request when registration already succeeded for this build. For example, a
            // sent flag of true with stored version 41 and versionCode 41 returns success, while
            // an update to 42 sends the token again.
            if (isTokenSent && onlineAppVersion == pInfo.versionCode) {
                return Result.success();
            }

            String stringResponse = registerToken(getApplicationContext(), preferences.getString("TOKEN_ID", ""));

            Log.d("Resp of refresh token", stringResponse);

            JSONObject response = new JSONObject(stringResponse);
            // The result is compared case-insensitively. A reply without a result key throws and
            // ends in failure, just like the ERROR reply.
            if (response.get("result").toString().equalsIgnoreCase("ok")) {
                preferences.edit().putBoolean("REF_IS_TOKEN_SENT", true).apply();
                // Storing the version here is what lets the check above skip later runs of the
                // same build.
                preferences.edit().putInt("REF_ONLINE_APP_VERSION", pInfo.versionCode).apply();
                return Result.success();
            }
        } catch (Exception ignored) {
        }
        return Result.failure();
    }
}
