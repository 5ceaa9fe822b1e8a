package com.firebase.ui.auth;

import android.os.Bundle;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Stand-in for FirebaseUI Auth's phone sign-in screen (not served here): a phone field and a
 * button that signs the typed number in and returns RESULT_OK. No code is sent.
 */
public class PhoneSignInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        EditText phone = new EditText(this);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        phone.setHint("رقم الهاتف");
        layout.addView(phone, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Button signIn = new Button(this);
        signIn.setText("تسجيل الدخول");
        signIn.setOnClickListener(v -> {
            String number = phone.getText().toString().trim();
            if (number.isEmpty())
                return;
            FirebaseAuth.getInstance().signInWithPhoneNumber(number);
            // No result Intent is set, so the caller gets null data, unlike FirebaseUI, which
            // returns an IdpResponse with RESULT_OK.
            setResult(RESULT_OK);
            finish();
        });
        layout.addView(signIn, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setContentView(layout);
    }
}
