/*
 * Pulls messages newer than the last stored id from the server and saves each one addressed to
 * this user, with its chat session, in the Room database. It also shows a notification and a
 * launcher badge for each saved message. doWork opens the DAOs and preferences, calls
 * fetchNewMessages (which blocks on a Volley future), and then walks the data array. Each record
 * is copied into the instance fields, which saveMessageRecord reads when saveInTransaction runs
 * it, so the fields must be filled before that call. The stored LAST_MESSAGE_RECEIVED_ID advances
 * after each saved message and is the cursor for the next fetch.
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
import com.norrovik.school.DB_ROOM.App_DB;

import me.leolin.shortcutbadger.ShortcutBadger;

import app.messages.ChatSession;
import app.messages.ChatSessionDao;
import app.messages.Message;
import app.messages.MessageDao;

import java.util.Date;

import network.RequestQueue;

import org.json.JSONArray;
import org.json.JSONObject;

import app.resources2.NotificationHelper;
import app.resources2.StyleIds;

public class ONLINE_NOTIFICATION_WORKER extends Worker {
    /**
     * Set at the start of doWork and used by the helper methods, which depend on doWork having run
     * first.
     */
    MessageDao messageDao;
    ChatSessionDao sessionDao;
    SharedPreferences preferences;

    /**
     * Per-message state for the record being processed. saveMessageRecord takes no arguments and
     * builds the message from these fields.
     */
    private String tokenId, senderName, receiverId, senderId, stuId, contactId, messageText;
    private char readFlag = 'f';
    private String messageId;
    private byte messageType;
    private Date timestamp, createdDate;
    private int unreadCount;

    public ONLINE_NOTIFICATION_WORKER(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Returns the reply as JSON text, or an error object with result ERROR if anything throws,
     * which doWork turns into failure.
     */
    private String fetchNewMessages(Context context, String userId, String tokenId, String lastMessageId) {
        String URL = context.getString(StyleIds.serverUrl) + "fcm/get_new_messages.php";

        RequestQueue queue = RequestQueue.getInstance(this.getApplicationContext());
        queue.cancelAll("ONLINE_NOTIFICATION");

        try {
            PackageInfo pInfo = this.getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("na", "YOUR_API_KEY");
            jsonObj.put("app_version", pInfo.versionCode);
            jsonObj.put("user_id", userId);
            jsonObj.put("token_id", tokenId);
            jsonObj.put("last_message_id", lastMessageId);

            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            Request jsonRequest =
                    new JsonObjectRequest(Request.Method.POST, URL, jsonObj, future, future);

            DefaultRetryPolicy Policy = new DefaultRetryPolicy(10 * 1000, 1, 1);
            jsonRequest.setRetryPolicy(Policy);
            jsonRequest.setTag("ONLINE_NOTIFICATION");
            jsonRequest.setShouldCache(false);
            RequestQueue.getInstance(context.getApplicationContext()).addToRequestQueue(jsonRequest);

            JSONObject response = future.get();
            return response.toString();
        }
        catch (Exception ignored) {
        }
        return "{'result':'ERROR'}";

    }

    private void processInBackground(final String receiverId) {

        // The count is read on the worker's thread before the notification that shows it.
        updateUnreadCount(receiverId);
    }

    /**
     * Runs saveMessageRecord as one Room transaction, so the message insert and the session change
     * are kept or rolled back together. Any exception gives false.
     */
    private boolean saveInTransaction() {
        App_DB db = App_DB.getInstance(this.getApplicationContext());
        try {
            db.runInTransaction(this::saveMessageRecord);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * The DAO value is shown on the badge clamped at zero (for example, -1 shows 0). The raw value
     * stays in unreadCount and is passed to the notification.
     */
    private void updateUnreadCount(String receiverId) {
        unreadCount = sessionDao.getSessionIdLast(receiverId);
        ShortcutBadger.applyCount(getApplicationContext(), Math.max(unreadCount, 0));
    }

    private void saveMessageRecord() {
        // Create Message and ChatSession objects
        Message message = new Message(messageId, messageType,
                (byte) 1, senderId, contactId, tokenId, senderName, receiverId, stuId, readFlag,
                messageText, "text", timestamp, createdDate, 'f',
                'f', 'f', 'f');
        // Sessions are keyed by message type, sender and receiver. The lookup happens before the
        // insert.
        ChatSession session = sessionDao.getSession(messageType, senderId, receiverId);

        // Insert the message into the database
        messageDao.insert(message);

        // Update unread count in ChatSession
        if (session == null) {
            // A first message from this sender opens a session with an unread count of 1. An
            // existing session goes up by one instead, for example from 3 to 4.
            session = new ChatSession(messageType, senderId, receiverId,
                    senderName, "", 1, "", createdDate);
            sessionDao.insert(session);
        } else {
            session.unreadCount++; // Increment unread count
            sessionDao.update(session);
        }
    }

    @Override
    public Result doWork() {
        try {
            App_DB db = App_DB.getInstance(this.getApplicationContext());
            messageDao = db.messageDao();
            sessionDao = db.chatSessionDao();

            preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

            String userId = preferences.getString("REF_USER_ID", "-1");
            String tokenId = preferences.getString("TOKEN_ID", "");
            if (tokenId.equals("")) {
                return Result.failure();
            }

            // Defaults to 0 when no message has been received, so the first fetch sends 0 as the
            // last id.
            String lastMessageId = preferences.getString("LAST_MESSAGE_RECEIVED_ID", "0");

            String stringResponse = fetchNewMessages(getApplicationContext(), userId, tokenId, lastMessageId);

            JSONObject response = new JSONObject(stringResponse);
            // Only an exact OK continues; the ERROR reply or any other result falls through to
            // failure. When data is not an array, there is nothing to store and the job succeeds.
            if (response.get("result").equals("OK")) {
                if (response.get("data") instanceof JSONArray) {

                    JSONArray dataRecords = response.getJSONArray("data");
                    for (int i = 0; i < dataRecords.length(); i++) {
                        JSONObject record = dataRecords.getJSONObject(i);

                        //set vars default
                        unreadCount = 0;
                        // The fields are reset for each record, so nothing from the previous
                        // message carries over into this one.
                        senderName = "";
                        messageText = "";
                        stuId = "";

                        messageType = 2;
                        senderName = "";
                        receiverId = "0";
                        senderId = "0";
                        contactId = "0";
                        this.tokenId = "0";
                        stuId = "";
                        messageId = "";
                        messageText = "";
                        readFlag = 'f';
                        timestamp = new java.util.Date();
                        createdDate = new java.util.Date();
                        //

                        receiverId = record.getString("M_RECEIVER_ID");

                        // Only messages for this user or for -1 are kept, and -1 is rewritten to
                        // the user id. For example, with user 57, a record for 12 is skipped and
                        // one for -1 is stored under 57.
                        if (receiverId.equals(userId) || receiverId.equals("-1")) { // protection

                            receiverId = userId;
                            messageId = record.getString("M_ID");
                            senderId = record.getString("M_SENDER_ID");
                            this.tokenId = record.getString("M_TOKEN_ID");
                            senderName = record.getString("M_SENDER_NAME");
                            stuId = record.getString("M_STU_ID");
                            messageText = record.getString("M_TEXT");
                            // The server sends the time as milliseconds inside a string.
                            // createdDate keeps the time of processing.
                            timestamp.setTime(Long.parseLong(record.getString("M_TIMESTAMP")));

                            // A message that could not be stored ends the job before its id is
                            // kept or it is notified, so the next fetch asks for it again.
                            if (!saveInTransaction()) return Result.failure();

                            // set lastMessageId
                            lastMessageId = messageDao.getLastMessageId(userId).toString();
                            // The new cursor comes from the database rather than from the record's
                            // M_ID. It is written only after a successful save, so a message that
                            // failed to save is fetched again.
                            preferences.edit().putString("LAST_MESSAGE_RECEIVED_ID", lastMessageId).apply();

                            // A notification is shown unless a chat is open with this same sender.
                            // In both branches the unread count is read first, so the notification
                            // carries it.
                            if (!preferences.getBoolean("IS_CHAT_STARTED", false)) {
                                processInBackground(receiverId);
                                NotificationHelper.showNotification(getApplicationContext(), Integer.parseInt(senderId), senderName, messageText, unreadCount);
                            } else if (!preferences.getString("CHAT_SENDER_ID", "").equals(senderId)) {
                                processInBackground(receiverId);
                                NotificationHelper.showNotification(getApplicationContext(), Integer.parseInt(senderId), senderName, messageText, unreadCount);
                            }
                        } // security
                    }
                }
                // Success also covers a reply whose records were all skipped by the receiver
                // check.
                return Result.success();
            }
        } catch (Exception ignored) {
        }
        return Result.failure();
    }
}
