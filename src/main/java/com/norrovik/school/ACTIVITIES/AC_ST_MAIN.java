/*
 * Shows a student's home screen. It reads the student's and class's identifiers from the launching
 * Intent, fills the header text and avatar, and sends one POST request for a general evaluation
 * summary whose text and colour replace a progress bar. onCreate reads the extras first because
 * the title, header text, avatar choice and request URL all depend on them. Tapping a menu row
 * opens another screen and forwards the same identifiers as extras. Pending requests carry
 * requestTag so they can be cancelled before a reload and when the screen is destroyed.
 */
package com.norrovik.school.ACTIVITIES;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norrovik.school.R;

import org.json.JSONObject;

import utils.DisplayUtils;

import network.RequestQueue;

public class AC_ST_MAIN extends AppActivity {
    private long            studentId;
    /**
     * These are bytes because they are read with getByteExtra; an extra stored under another type,
     * or one that is absent, yields the default 0.
     */
    private byte            branchId,
            departmentId,
            levelId,
            classId,
            divisionId;
    private String        studentName,
            departmentName,
            classDivision,
            imageUrl;
    /**
     * Defaults to 'm' when absent; every gender check in this class upper-cases it or tests both
     * cases, so 'm' and 'M' behave alike.
     */
    private char          gender;
    private ProgressBar   progressBar;
    private TextView      resultView;
    /**
     * Shared by loadEvaluation, sendEvaluationRequest and onDestroy so that all three target the
     * same in-flight request.
     */
    private final String  requestTag     = "GET_EVALUATION_GENERAL";

    private ImageView avatarView;
    private TextView  nameView;
    private TextView  branchView;
    private TextView  classView;

    /**
     * Branch 2 and student 1500, for example, give
     * ".../json/stu_evaluation_general.php?bran_id=2&stu_id=1500". Earlier requests with the same
     * tag are cancelled first, so only the newest response updates the views.
     */
    private void loadEvaluation() {
        String url = getString(R.string.link) + "json/stu_evaluation_general.php?bran_id=" + branchId + "&stu_id=" + studentId;
        RequestQueue.getInstance(getApplicationContext()).cancelAll(requestTag);
        sendEvaluationRequest(url);
    }

    private void readIntentExtras() {
        studentName    = getIntent().getStringExtra("stu_name");
        departmentName = getIntent().getStringExtra("bran_dep");
        classDivision  = getIntent().getStringExtra("class_div");
        gender         = getIntent().getCharExtra("gender", 'm');
        imageUrl       = getIntent().getStringExtra("img_url");
        studentId      = getIntent().getLongExtra("stu_id", 0);
        branchId       = getIntent().getByteExtra("bran_id", (byte) 0);
        departmentId   = getIntent().getByteExtra("dep_id", (byte) 0);
        levelId        = getIntent().getByteExtra("level_id", (byte) 0);
        classId        = getIntent().getByteExtra("class_id", (byte) 0);
        divisionId     = getIntent().getByteExtra("div_id", (byte) 0);
    }

    /**
     * On any request failure this hides the spinner and shows a neutral placeholder in black,
     * which also replaces any colour a previous response set.
     */
    private void showError(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        resultView.setText(" -- ");
        resultView.setTextColor(Color.BLACK);
    }

    /**
     * Posts a JSON body with two fields, one of them the installed versionCode, to the given URL;
     * the result goes to showEvaluationResult or showError.
     */
    private void sendEvaluationRequest(String url) {
        try {
            // getPackageInfo can throw; the catch below swallows it, in which case no request is
            // queued and the spinner stays visible.
            PackageInfo pInfo   = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("na",          "YOUR_API_SECRET");
            jsonBody.put("app_version", pInfo.versionCode);
            JsonObjectRequest jsonRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    jsonBody,
                    response -> showEvaluationResult(response),
                    error    -> showError(error)
            );
            // The first attempt times out after 10 s; the single retry's timeout grows by the 1.0
            // multiplier to 20 s, so a failure can take about 30 s to reach showError.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10_000, 1, 1.0f));
            jsonRequest.setTag(requestTag);
            // With caching off, each opening of the screen fetches a fresh result.
            jsonRequest.setShouldCache(false);
            RequestQueue.getInstance(getApplicationContext()).addToRequestQueue(jsonRequest);

        } catch (Exception ignored) {
        }
    }

    /**
     * Expects {"result":{"text":...,"color":...}}. If "result" or "text" is missing, the spinner
     * stays on screen. A colour such as "#2E7D32" goes through Color.parseColor; an unparseable
     * value throws after the text is already shown, and the catch keeps the default colour.
     */
    private void showEvaluationResult(JSONObject response) {
        try {
            if (!response.has("result")) return;

            JSONObject result = response.getJSONObject("result");

            if (result.has("text")) {
                progressBar.setVisibility(View.GONE);
                resultView.setVisibility(View.VISIBLE);
                resultView.setText(result.getString("text"));
            }

            if (result.has("color")) {
                resultView.setTextColor(Color.parseColor(result.getString("color")));
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Must run before any method that touches these fields; the response handlers and onCreate
     * rely on them being set.
     */
    private void bindViews() {
        avatarView  = findViewById(R.id.student_avatar);
        nameView    = findViewById(R.id.student_name);
        branchView  = findViewById(R.id.student_branch);
        classView   = findViewById(R.id.student_class);
        progressBar = findViewById(R.id.evaluation_progress);
        resultView  = findViewById(R.id.evaluation_result);
    }

    /**
     * Every row goes to the same onClick, which picks the target screen by view id.
     */
    private void setClickListeners() {
        findViewById(R.id.linear_3chat).setOnClickListener(this::onClick);
        findViewById(R.id.linear_3).setOnClickListener(this::onClick);
        findViewById(R.id.linear_4b).setOnClickListener(this::onClick);
        findViewById(R.id.linear_4sem).setOnClickListener(this::onClick);
        findViewById(R.id.linear_5).setOnClickListener(this::onClick);
        findViewById(R.id.linear_6).setOnClickListener(this::onClick);
        findViewById(R.id.linear_7s).setOnClickListener(this::onClick);
        findViewById(R.id.linear_1e).setOnClickListener(this::onClick);
        findViewById(R.id.linear_3b).setOnClickListener(this::onClick);
        findViewById(R.id.linear_v).setOnClickListener(this::onClick);
        findViewById(R.id.linear9).setOnClickListener(this::onClick);
    }

    /**
     * linear_3 and linear_3b both open the evaluation screen. Each target receives the same set of
     * extras, so a new row needs both a branch here and a listener in setClickListeners.
     */
    void onClick(View v) {
        Intent intent = null;
        int id = v.getId();

        if (id == R.id.linear_3chat) {
            intent = new Intent(this, AC_CHAT.class);
        } else if (id == R.id.linear_3
                   || id == R.id.linear_3b) {
            intent = new Intent(this, AC_SYS_EVALUATION.class);
        } else if (id == R.id.linear_4b) {
            intent = new Intent(this, AC_SYS_GRADE_MONTH_COMBO.class);
        } else if (id == R.id.linear_4sem) {
            intent = new Intent(this, AC_SYS_GRADE_SEM.class);
        } else if (id == R.id.linear_5) {
            intent = new Intent(this, AC_SYS_ACCOUNT_BOOK.class);
        } else if (id == R.id.linear_6) {
            intent = new Intent(this, AC_SYS_ABS_BOOK.class);
        } else if (id == R.id.linear_7s) {
            intent = new Intent(this, AC_SYS_LESSON_TABLE.class);
        } else if (id == R.id.linear_1e) {
            intent = new Intent(this, AC_SYS_TEST_TABLE.class);
        } else if (id == R.id.linear_v) {
            intent = new Intent(this, AC_SYS_VIOLATIONS.class);
        } else if (id == R.id.linear9) {
            intent = new Intent(this, AC_SYS_HOMEWORK.class);
        }

        intent.putExtra("stu_id",    studentId);
        intent.putExtra("bran_id",   branchId);
        intent.putExtra("dep_id",    departmentId);
        intent.putExtra("level_id",  levelId);
        intent.putExtra("class_id",  classId);
        intent.putExtra("div_id",    divisionId);
        intent.putExtra("gender",    gender);
        // Fixed at 2 for every target screen.
        intent.putExtra("message_type", (byte) 2);
        intent.putExtra("stu_name", studentName);
        // Wrapping the char in a string and upper-casing it makes 'm' and 'M' choose the same
        // label.
        intent.putExtra("sender_name",
                ("" + gender).toUpperCase().equals("M") ? "الرسائل الخاصة بالطالب" : "الرسائل الخاصة بالطالبة");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Must come first, since the title, header text, avatar and URL read these fields.
            readIntentExtras();
            getSupportActionBar().setTitle(studentName);
            bindViews();
            setClickListeners();
            nameView.setText(studentName);
            branchView.setText(departmentName);
            classView.setText(classDivision);
            resultView.setVisibility(View.GONE);
            // Under a right-to-left layout the bar is mirrored so its motion follows the reading
            // direction.
            if (DisplayUtils.isRtl(getApplicationContext())) progressBar.setRotationY(180f);
            progressBar.setVisibility(View.VISIBLE);
            ImageView img = findViewById(R.id.coveer_img);
            DisplayUtils.refreshState();

            // Only branch 1 gets this cover image; other branches keep whatever the layout sets.
            if (branchId == 1)
                Glide.with(getBaseContext())
                .load(R.drawable.mugallah)
                .into(img);

            int placeholder;
            // An empty img_url shows the gender placeholder directly, with no Glide load.
            if (imageUrl.equals("")) {
                if (gender == 'M' || gender == 'm') placeholder = R.drawable.male;
                else placeholder = R.drawable.female;
                avatarView.setImageResource(placeholder);
            } else {
                // img_url holds the image path and a token separated by '#'
                // Without a '#' indexOf returns -1 and substring throws, which the outer catch
                // reports as a toast.
                String imagePath = imageUrl.substring(0, imageUrl.indexOf("#"));
                // For example, "path/a.jpg#v7" yields the path "path/a.jpg" and the token "v7".
                String token     = imageUrl.substring(imageUrl.indexOf("#") + 1);

                if (gender == 'M' || gender == 'm') placeholder = R.drawable.male;
                else placeholder = R.drawable.female;

                // The token is the cache signature, so a changed token forces a fresh download
                // even with the disk cache set to ALL, while an unchanged token reuses the cached
                // bitmap.
                Glide.with(this)
                        .asBitmap()
                        .load(imagePath)
                        .apply(RequestOptions.centerCropTransform().placeholder(placeholder))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .signature(new com.bumptech.glide.signature.ObjectKey(token))
                        .into(avatarView);
            }
            // A bool resource can hide the evaluation row; linear_3b still opens the same screen.
            if (!getResources().getBoolean(R.bool.show_evaluation)) findViewById(R.id.linear_3).setVisibility(View.GONE);
            TextView e1  = findViewById(R.id.ces1);
            TextView e2  = findViewById(R.id.ces3);
            TextView e3  = findViewById(R.id.ces4b);
            TextView e4b = findViewById(R.id.ces7s);
            TextView ce5 = findViewById(R.id.ces5);
            TextView ce6 = findViewById(R.id.ces6);
            TextView ce7 = findViewById(R.id.ces3b);

            // For gender F, each label's word is swapped for the longer form given as the second
            // argument; ces1 and ces3b match the shorter word.
            if (("" + gender).toUpperCase().equals("F")) {
                e1.setText(e1.getText().toString().replace("طالب", "طالبة"));
                e2.setText(e2.getText().toString().replace("الطالب", "الطالبة"));
                e3.setText(e3.getText().toString().replace("الطالب", "الطالبة"));
                e4b.setText(e4b.getText().toString().replace("الطالب", "الطالبة"));
                ce5.setText(ce5.getText().toString().replace("الطالب", "الطالبة"));
                ce6.setText(ce6.getText().toString().replace("الطالب", "الطالبة"));
                ce7.setText(ce7.getText().toString().replace("طالب", "طالبة"));
            }

            // Runs last so that progressBar and resultView are bound before any response arrives.
            loadEvaluation();
        } catch (Exception e) {
            // Any exception during setup shows its message in a toast, and the remaining steps are
            // skipped.
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a late response from updating views of a destroyed screen.
        RequestQueue.getInstance(getApplicationContext()).cancelAll(requestTag);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_st_main;
    }
}
