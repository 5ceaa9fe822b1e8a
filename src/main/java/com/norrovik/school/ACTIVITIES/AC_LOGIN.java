/*
 * Signs a user in by posting the typed user number and password, together with a push messaging
 * token and the device id, to the server's login endpoint. attemptLogin checks both fields, hides
 * the keyboard and shows a progress dialog. It then sends at once if a cached token longer than
 * five characters exists, or else asks Firebase Messaging for a token first, and that callback
 * saves the token and sends. The Volley callbacks hide the dialog; a result of "OK" stores the
 * user id and a token-sent flag in preferences and finishes with RESULT_OK. Every request carries
 * logTag, so a new attempt or onDestroy cancels any that are still pending.
 */
package com.norrovik.school.ACTIVITIES;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.view.ViewCompat;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.StyleIds;
import app.resources2.ViewIds;

import network.RequestQueue;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;

import utils.DisplayUtils;

import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * preferences, showMessage, showNotice and screenTitle are inherited from AppActivity rather than
 * declared here.
 */
public class AC_LOGIN extends AppActivity implements View.OnClickListener {
    private EditText usernameInput, passwordInput;
    private ProgressDialog progressDialog;
    /**
     * Holds the token sent as token_id; it is reloaded from preferences or from Firebase before
     * each send.
     */
    private String tokenId;
    /**
     * Tag put on each login request so that cancelAll can find and drop it.
     */
    private final String logTag = "LOGIN";


    /**
     * Builds the JSON body and queues one POST whose callbacks are handleLoginResponse and
     * handleLoginError; an exception while building the body means nothing is queued.
     */
    private void sendLoginRequest() {
        String url;
        try {
            url = getString(StyleIds.serverUrl) + "json/login_check.php";
            // Cancelling by tag first leaves at most one queued login request from this screen.
            RequestQueue.getInstance(getApplicationContext()).cancelAll(logTag);
            PackageInfo pinfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);

            JSONObject obj = new JSONObject();
            obj.put("na", "API_KEY_PLACEHOLDER");
            obj.put("app_version", pinfo.versionCode);
            obj.put("user_id", usernameInput.getText());
            obj.put("user_pwd", passwordInput.getText());
            obj.put("token_id", tokenId);
            obj.put("android_id", DisplayUtils.getAndroidId(getApplicationContext()));
            obj.put("can_pull", "Y");


            Request<JSONObject> request = new com.android.volley.toolbox.JsonObjectRequest(Request.Method.POST, url, obj,
                    response -> handleLoginResponse(response),
                    error -> handleLoginError(error));
            // A 10000 ms timeout with one retry and multiplier 1 makes the retry wait 10000 +
            // 10000 × 1 = 20000 ms, so an error can take about 30 s to arrive.
            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000, 1, 1f));
            request.setTag(logTag);
            // Caching is off so that each POST reaches the server.
            request.setShouldCache(false);
            RequestQueue.getInstance(getApplicationContext()).addToRequestQueue(request);
        } catch (Exception ex) {
        }
    }

    /**
     * The dialog is built once and reused on later attempts; because it is not cancelable, the
     * user cannot close it while a request is in flight.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("تسجيل الدخول ...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();

    }

    /**
     * Any "result" other than "OK" shows the server's "message" text. A missing key or a non-JSON
     * value throws into the catch, which shows a generic message instead.
     */
    private void handleLoginResponse(JSONObject response) {
        try {
            if (response.getString("result").equals("OK")) {
                progressDialog.hide();

                preferences.edit().putString("REF_USER_ID", usernameInput.getText().toString()).apply();
                // The flag is true only when "message" is exactly "token_updated"; a missing or
                // different message stores false.
                if(response.has("message")) {
                    if (response.getString("message").equals("token_updated")) {
                        preferences.edit().putBoolean("REF_IS_TOKEN_SENT", true).apply();
                    }else {
                        preferences.edit().putBoolean("REF_IS_TOKEN_SENT", false).apply();
                    }
                }else {
                    preferences.edit().putBoolean("REF_IS_TOKEN_SENT", false).apply();
                }
                // RESULT_OK tells the calling screen that the login succeeded.
                setResult(RESULT_OK);
                finish();
            } else {
                progressDialog.hide();
                showMessage(this, response.getString("message"));
            }
        } catch (Exception e) {
            progressDialog.hide();
            showMessage(this, "معذرةً حدث خطأ الرجاء المحاولة مرة اخرى");
        }
    }

    /**
     * Maps Volley error subclasses to feedback. A lost connection uses showMessage, while server,
     * parse and timeout errors use a Snackbar anchored on the user field. Any other type only
     * hides the dialog.
     */
    private void handleLoginError(VolleyError error) {
        progressDialog.hide();
        if (error instanceof com.android.volley.NoConnectionError) {
            showMessage(this, "غير متصل بشبكة الانترنت");
        } else if (error instanceof ServerError) {
            Snackbar.make(usernameInput, "Server Error", Snackbar.LENGTH_LONG).show();
        } else if (error instanceof com.android.volley.ParseError) {
            Snackbar.make(usernameInput, "Parse Error", Snackbar.LENGTH_LONG).show();

        } else if (error instanceof TimeoutError) {
            Snackbar.make(usernameInput, "انتهى وقت الطلب الرجاء إعادة المحاولة", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * The token is saved under TOKEN_ID so that later attempts find it and skip the Firebase call.
     */
    private void onTokenReceived(String token) {
        tokenId = token;
        preferences.edit().putString("TOKEN_ID", tokenId).apply();
        sendLoginRequest();
    }

    /**
     * Checks the user field first, so when both fields are empty only the user field gets focus
     * and a notice.
     */
    private void attemptLogin() {
        String user = usernameInput.getText().toString();
        String pwd = passwordInput.getText().toString();
        if (TextUtils.isEmpty(user)) {
            usernameInput.requestFocus();
            showNotice("يجب إدخال رقم المستخدم");
        } else if (TextUtils.isEmpty(pwd)) {
            passwordInput.requestFocus();
            showNotice("يجب إدخال كلمة المرور");
        } else {

            // getCurrentFocus is null when no view has focus, and then there is no keyboard to
            // hide.
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            showProgressDialog();
            // The default "" has length 0, so a missing token, or one of five characters or fewer,
            // causes a fresh fetch.
            tokenId = preferences.getString("TOKEN_ID", "");
            if (tokenId.length() > 5) {
                sendLoginRequest();
            } else {
                // The listener is tied to this activity, and only the success path is handled
                // here.
                FirebaseMessaging.getInstance().getToken().addOnSuccessListener(this, token -> onTokenReceived(token));

            }


        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.loginButton) {
            attemptLogin();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        screenTitle = "تسجيل الدخول";
        super.onCreate(savedInstanceState);
        usernameInput = findViewById(ViewIds.userIdInput);
        passwordInput = findViewById(ViewIds.passwordInput);
        findViewById(ViewIds.loginButton).setOnClickListener(this);
        // The panel's Z of 200 is higher than the image's 100, so the panel is drawn above the
        // image.
        ViewCompat.setTranslationZ(findViewById(ViewIds.image), 100f);
        ViewCompat.setTranslationZ(findViewById(ViewIds.loginPanel), 200f);
        // If the icons fail to load, the fields just show no icon and the screen still opens.
        try {
            Drawable user_icon = getResources().getDrawable(DrawableIds.userIcon);
            Drawable key_icon = getResources().getDrawable(DrawableIds.keyIcon);
            usernameInput.setCompoundDrawablesWithIntrinsicBounds(user_icon, null, null, null);
            passwordInput.setCompoundDrawablesWithIntrinsicBounds(key_icon, null, null, null);
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops late callbacks from reaching this finished activity. dismiss is used
        // here rather than hide so the dialog window is removed.
        RequestQueue.getInstance(getApplicationContext()).cancelAll(logTag);
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow reports RESULT_CANCELED, and the base class still handles the item.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected int getLayoutResId() {
        // This layout is given to the base class through its getLayoutResId hook.
        return LayoutIds.activityLogin;
    }
}
