/*
 * The dialog opens on the current date. When a date is picked, it is written into the host
 * screen's public date field before that screen's reload method runs, so the reload sees the new
 * date. Hosts of any other type ignore the pick.
 */
package utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.norrovik.school.ACTIVITIES.AC_SYS_EVALUATION;
import com.norrovik.school.ACTIVITIES.AC_SYS_HOMEWORK;

import java.util.Calendar;

/**
 * Date picker for the evaluation and homework screens: the picked date goes into the screen's
 * date field ("y-m-d", month 1-based, not zero-padded) and the screen reloads.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The month is passed 0-based, as DatePickerDialog expects, and the Calendar uses the
        // device's default time zone.
        Calendar c = Calendar.getInstance();
        return new DatePickerDialog(requireActivity(), this,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Months arrive 0-based, so month 2 and day 5 become "-3-5" after the year, with no zero
        // padding.
        String date = year + "-" + (month + 1) + "-" + day;
        // The host type decides which field is set and which reload runs; evaluation reloads its
        // data, homework rebuilds its URLs.
        if (getActivity() instanceof AC_SYS_EVALUATION) {
            AC_SYS_EVALUATION activity = (AC_SYS_EVALUATION) getActivity();
            activity.date = date;
            activity.loadEvaluationForDate();
        } else if (getActivity() instanceof AC_SYS_HOMEWORK) {
            AC_SYS_HOMEWORK activity = (AC_SYS_HOMEWORK) getActivity();
            activity.date = date;
            activity.refreshUrls();
        }
    }
}
