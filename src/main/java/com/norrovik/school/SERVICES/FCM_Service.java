package com.norrovik.school.SERVICES;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norrovik.school.WORKERS.FCM_TOKEN_REFRESH_WORKER;
import com.norrovik.school.WORKERS.ONLINE_NOTIFICATION_WORKER;

/**
 * Receives push messages and token changes, and hands all network work to WorkManager jobs that
 * need a connection.
 */
public class FCM_Service extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // when a message arrives let the online worker fetch it online

        remoteMessage.getData();

        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest net_Request = new OneTimeWorkRequest.Builder(ONLINE_NOTIFICATION_WORKER.class)
                .setConstraints(constraints).build();
        // A push during an earlier fetch queues this one after it: the running fetch may have asked
        // the server before this message was there, and the next one asks after its last id.
        WorkManager.getInstance(getApplicationContext()).beginUniqueWork("ONLINE_NOTIFICATION_WORKER", ExistingWorkPolicy.APPEND_OR_REPLACE, net_Request).enqueue();
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

        // Storing the new token and clearing the three flags below makes FCM_TOKEN_REFRESH_WORKER
        // send the token again and redo both topic changes, instead of skipping them as already
        // done.
        preferences.edit().putString("TOKEN_ID", token).apply();
        preferences.edit().putBoolean("REF_IS_TOKEN_SENT", false).apply();
        preferences.edit().putBoolean("REF_IS_ALL_TOPIC_UNSUBSCRIBE", false).apply();
        preferences.edit().putBoolean("REF_IS_ALL2_TOPIC_SUBSCRIBE", false).apply();

        // exec async task to update
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        OneTimeWorkRequest token_Request = new OneTimeWorkRequest.Builder(FCM_TOKEN_REFRESH_WORKER.class)
                .setConstraints(constraints).build();
        // The unique name keeps at most one token upload queued. With KEEP, a second token change
        // while the job waits is covered, because the job reads TOKEN_ID from preferences when it
        // runs.
        WorkManager.getInstance(getApplicationContext()).beginUniqueWork("FCM_TOKEN_WORKER", ExistingWorkPolicy.KEEP, token_Request).enqueue();

        // also do update online
        OneTimeWorkRequest net_Request = new OneTimeWorkRequest.Builder(ONLINE_NOTIFICATION_WORKER.class)
                .setConstraints(constraints).build();
        // Fetches any messages that may have been missed while the old token was in use.
        WorkManager.getInstance(getApplicationContext()).beginUniqueWork("ONLINE_NOTIFICATION_WORKER", ExistingWorkPolicy.KEEP,
                net_Request).enqueue();
    }


}
