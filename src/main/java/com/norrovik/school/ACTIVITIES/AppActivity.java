package com.norrovik.school.ACTIVITIES;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norrovik.school.R;

/**
 * Base of the app's screens: sets the layout, the default shared preferences, the Remote Config
 * values and the theme colours, and the action bar's title and up button when the theme has an
 * action bar. screenTitle and showBackButton are read in onCreate, so subclasses set them before
 * calling super.onCreate.
 */
public abstract class AppActivity extends AppCompatActivity {

    /**
     * Left null, the action bar keeps the title it already has.
     */
    protected String screenTitle;
    /**
     * The up button shows unless a subclass sets this to false before super.onCreate.
     */
    protected boolean showBackButton = true;

    protected SharedPreferences preferences;
    protected FirebaseRemoteConfig remoteConfig;
    protected ThemeColors themeColors;
    protected ProgressDialog progressDialog;
    protected Menu optionsMenu;
    protected Menu drawerMenu;

    protected static class ThemeColors {
        public int iconColor;
    }

    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        remoteConfig = FirebaseRemoteConfig.getInstance();
        // The defaults are set asynchronously and onCreate does not wait for them.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        themeColors = new ThemeColors();
        themeColors.iconColor = ContextCompat.getColor(this, R.color.icon_tint);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (screenTitle != null)
                actionBar.setTitle(screenTitle);
            actionBar.setDisplayHomeAsUpEnabled(showBackButton);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen, returning to whatever is beneath it in the task, rather than
            // opening a parent screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An alert with the message and an OK button.
     */
    public void showMessage(Context context, String message) {
        // The dialog is built on the given context, which need not be this activity.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("موافق", null)
                .show();
    }

    /**
     * A short notice at the bottom of the screen.
     */
    public void showNotice(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the spinner dialog with the message; callers hide it with progressDialog.hide().
     */
    public void showProgress(String message) {
        // One dialog per activity is made and reused; later calls only change its message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            // Back does not dismiss it, so it stays up until a caller hides it.
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }
}
