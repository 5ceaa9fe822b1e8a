/*
 * Lets the stored user write a note and send it to the school. sendNote rejects an empty note,
 * then posts the note as JSON with a tag. The request is then handled by onAnswer or onFailure.
 * Each path hides the progress dialog that sendNote shows.
 */
package com.norrovik.school.ACTIVITIES;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.EditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.norrovik.school.R;

import org.json.JSONObject;

import network.RequestQueue;

/**
 * The stored user writes a note and sends it to the school. On "OK" the server's message is shown
 * and the field is cleared for the next note.
 */
public class AC_SEND_NOTES extends AppActivity {
    private EditText noteInput;
    /**
     * All requests from this screen use this tag, so cancelAll can target only them.
     */
    private final String requestTag = "SEND_NOTES";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        screenTitle = "إرسال ملاحظات";
        // super.onCreate runs after screenTitle is set and before findViewById, so the layout
        // exists when the views are looked up.
        super.onCreate(savedInstanceState);
        noteInput = findViewById(R.id.noteInput);
        findViewById(R.id.sendNoteButton).setOnClickListener(v -> sendNote());
    }

    private void sendNote() {
        // trim makes a note of only spaces count as empty.
        String note = noteInput.getText().toString().trim();
        if (note.isEmpty()) {
            noteInput.requestFocus();
            showNotice("يجب كتابة الملاحظة");
            return;
        }
        showProgress("إرسال ...");
        // Cancels any request from this screen that is still pending, so a second tap does not
        // leave two sends in flight.
        RequestQueue.getInstance(getApplicationContext()).cancelAll(requestTag);
        try {
            // getPackageInfo can throw NameNotFoundException; this and JSON errors fall into the
            // catch below.
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            JSONObject body = new JSONObject();
            body.put("na", "YOUR_API_KEY");
            body.put("app_version", pInfo.versionCode);
            // "-1" is sent when no REF_USER_ID is stored.
            body.put("user_id", preferences.getString("REF_USER_ID", "-1"));
            body.put("note", note);
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    getString(R.string.link) + "json/send_notes.php",
                    body,
                    this::onAnswer,
                    this::onFailure
            );
            // 10 s timeout, one retry, backoff multiplier 1.0.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
            request.setTag(requestTag);
            // Caching is off, so each send reaches the server.
            request.setShouldCache(false);
            RequestQueue.getInstance(getApplicationContext()).addToRequestQueue(request);
        } catch (Exception ex) {
            // When the request cannot be built, the dialog is hidden and nothing is sent or shown.
            progressDialog.hide();
        }
    }

    private void onAnswer(JSONObject response) {
        progressDialog.hide();
        // optString returns "" when result is missing, so any answer other than "OK" takes the
        // error branch.
        if (response.optString("result").equals("OK")) {
            // The default text is shown when the server sends no message.
            showNotice(response.optString("message", "تم الإرسال"));
            noteInput.setText("");
        } else {
            // A failure reply without a message shows an empty message.
            showMessage(this, response.optString("message"));
        }
    }

    private void onFailure(VolleyError error) {
        progressDialog.hide();
        // Every Volley error, including a timeout after one retry, shows the same connection
        // message.
        showMessage(this, "تعذر الاتصال بالخادم، تأكد من اتصالك بشبكة الانترنت");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling after super.onDestroy means a pending reply is not delivered to this finished
        // activity.
        RequestQueue.getInstance(getApplicationContext()).cancelAll(requestTag);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_send_notes;
    }
}
