/*
 * The dialog sends the typed number and PIN to the server's stu_add.php, together with the app's
 * version code and the user id saved under REF_USER_ID. Each request carries the ADD_STUDENT tag.
 * The request from an earlier tap is cancelled before a new one is queued, and again when the view
 * is torn down, so at most one add is in flight. The outcome shows in messageText. The dialog
 * closes only after AC_MAIN has been given the student's data.
 */
package home;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.norrovik.school.ACTIVITIES.AC_MAIN;
import com.norrovik.school.R;

import org.json.JSONObject;

import network.RequestQueue;

/**
 * Add-student dialog: the parent types the student's number and PIN; the server checks them and
 * answers with the student's row, which AC_MAIN hands to the student list.
 */
public class SecondModalFragment extends DialogFragment {
    /**
     * Bound in onCreateView and used by the answer callbacks, so they point at views only while
     * the view exists.
     */
    private EditText stuIdInput, stuPinInput;
    private TextView messageText;
    /**
     * One tag for every request from this dialog, so the cancelAll calls in addStudent and
     * onDestroyView reach all of them.
     */
    private final String requestTag = "ADD_STUDENT";

    public static SecondModalFragment newInstance() {
        return new SecondModalFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_second_modal, container, false);
        stuIdInput = view.findViewById(R.id.stuIdInput);
        stuPinInput = view.findViewById(R.id.stuPinInput);
        messageText = view.findViewById(R.id.addMessageText);
        view.findViewById(R.id.addStudentButton).setOnClickListener(v -> addStudent());
        return view;
    }

    private void addStudent() {
        // Trimmed, so input made only of spaces counts as empty and is rejected below.
        String stuId = stuIdInput.getText().toString().trim();
        String stuPin = stuPinInput.getText().toString().trim();
        // Both fields are required; without them no request is sent and the prompt stays on
        // screen.
        if (stuId.isEmpty() || stuPin.isEmpty()) {
            messageText.setText("يجب إدخال رقم الطالب والرمز السري");
            return;
        }
        // Clears an earlier error before the new attempt.
        messageText.setText("");
        // A second tap drops the pending request, so only the latest attempt's answer or error
        // reaches messageText.
        RequestQueue.getInstance(requireContext().getApplicationContext()).cancelAll(requestTag);
        try {
            // getPackageInfo declares NameNotFoundException; that and any JSONException from the
            // puts land in the catch below.
            PackageInfo pInfo = requireContext().getApplicationContext().getPackageManager().getPackageInfo(requireContext().getApplicationContext().getPackageName(), 0);
            JSONObject body = new JSONObject();
            body.put("na", "YOUR_API_KEY");
            body.put("app_version", pInfo.versionCode);
            // "-1" is sent when no user id was ever saved.
            body.put("user_id", PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("REF_USER_ID", "-1"));
            body.put("stu_id", stuId);
            body.put("stu_pin", stuPin);
            // The POST goes to the link string resource followed by stm/stu_add.php. Success goes
            // to onAnswer; a network failure or timeout shows the connection message.
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    getString(R.string.link) + "stm/stu_add.php",
                    body,
                    this::onAnswer,
                    error -> messageText.setText("تعذر الاتصال بالخادم، تأكد من اتصالك بشبكة الانترنت")
            );
            // 10 s timeout, one retry, backoff multiplier 1.0.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
            request.setTag(requestTag);
            // Each add is a fresh server check, so Volley's cache is not used.
            request.setShouldCache(false);
            RequestQueue.getInstance(requireContext().getApplicationContext()).addToRequestQueue(request);
        } catch (Exception ex) {
            // When the request could not be built, nothing is queued and the message line is left
            // blank.
            messageText.setText("");
        }
    }

    private void onAnswer(JSONObject response) {
        try {
            // getString and getJSONObject throw when "result" or "data" is absent, and a host that
            // is not AC_MAIN makes the cast throw; all of these end in the generic error text.
            if (response.getString("result").equals("OK")) {
                ((AC_MAIN) requireActivity()).dispatchToStudentFragment(response.getJSONObject("data"));
                // The dialog closes only after the row has been handed over, so a failed hand-over
                // keeps it open with the error.
                dismiss();
            } else {
                // optString yields an empty text when the server sends no message.
                messageText.setText(response.optString("message"));
            }
        } catch (Exception e) {
            messageText.setText("معذرةً حدث خطأ الرجاء المحاولة مرة اخرى");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops a late answer from writing into views that no longer exist.
        RequestQueue.getInstance(requireContext().getApplicationContext()).cancelAll(requestTag);
    }
}
