/*
 * Shows two login choices and passes the chosen one to the hosting activity. Each option's click
 * calls handleLoginAction with its own code string: "UI_PWD" for the password option and "PHONE"
 * for the phone option. The casts require the hosting activity to be AC_MAIN.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norrovik.school.ACTIVITIES.AC_MAIN;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class LoginOptionsFragment extends Fragment {

    public static LoginOptionsFragment newInstance() {

        return new LoginOptionsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_login_options, container, false);

        view.findViewById(ViewIds.password_option).setOnClickListener(v -> onPasswordClick(v));
        view.findViewById(ViewIds.phone_option).setOnClickListener(v -> onPhoneClick(v));
        return view;
    }

    private void onPasswordClick(View v) {
        ((AC_MAIN) requireActivity()).handleLoginAction("UI_PWD");

    }

    private void onPhoneClick(View v) {
        ((AC_MAIN) requireActivity()).handleLoginAction("PHONE");
    }
}
