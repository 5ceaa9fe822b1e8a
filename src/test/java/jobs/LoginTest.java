/*
 * Robolectric tests of signing in and out from the main activity. They cover password login with
 * its field checks and server answers, phone sign-in through the Firebase UI activity, and logout
 * back to the guest state. Each login activity's result is handed back to the main activity with
 * receiveResult. The tests then check the stored preferences, what the test server maps the token
 * to, the students tab and the drawer's user-only items. alertSays() reports whether the latest
 * alert is showing a given message.
 */
package jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.firebase.ui.auth.PhoneSignInActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.norrovik.school.ACTIVITIES.AC_LOGIN;
import com.norrovik.school.ACTIVITIES.AC_MAIN;
import com.norrovik.school.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.home.LoginOptionsFragment;
import app.home.StudentListFragment;
import schoolserver.SchoolServer;

import static jobs.StudentsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void passwordLoginChecksFieldsStoresUserAndTokenAndShowsTheList() throws Exception {
        AC_MAIN main = launch(AC_MAIN.class, new Intent());
        main.findViewById(R.id.password_option).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        AC_LOGIN login = launch(AC_LOGIN.class, started);
        // Removing TOKEN_ID after the login screen is up means the token checked after success can
        // only be one that this login stored.
        prefs().edit().remove("TOKEN_ID").commit();
        EditText user = login.findViewById(R.id.userIdInput);
        EditText pwd = login.findViewById(R.id.passwordInput);
        View button = login.findViewById(R.id.loginButton);

        // An empty user id, and then an empty password, each stop at a toast before any progress
        // dialog is shown.
        button.performClick();
        assertEquals("يجب إدخال رقم المستخدم", ShadowToast.getTextOfLatestToast());
        user.setText("1001");
        button.performClick();
        assertEquals("يجب إدخال كلمة المرور", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));

        pwd.setText("wrong");
        // A wrong password gets the server's rejection alert. With the server stopped, the correct
        // password gets the no-connection alert instead. The server is started again before the
        // final attempt.
        button.performClick();
        await(() -> alertSays("رقم المستخدم أو كلمة المرور غير صحيحة"));
        SchoolServer.stop();
        pwd.setText("pass1");
        button.performClick();
        await(() -> alertSays("غير متصل بشبكة الانترنت"));
        SchoolServer.start();

        button.performClick();
        // On success the activity finishes with RESULT_OK and stores user 1001 along with a token
        // that the test server maps to the same user.
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1001", prefs().getString("REF_USER_ID", "-1"));
        assertEquals("1001", SchoolServer.userOfToken(prefs().getString("TOKEN_ID", "")));

        // Robolectric does not route the result back by itself, so it is delivered to main by
        // hand. The students tab must then become the list with three rows, and the logout and
        // send-notes items must appear.
        shadowOf(main).receiveResult(started, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        await(() -> studentsTab(main) instanceof StudentListFragment && rowTitles(main).size() == 3);
        NavigationView drawer = main.findViewById(R.id.navigationView);
        assertTrue(drawer.getMenu().findItem(R.id.menuLogout).isVisible());
        assertTrue(drawer.getMenu().findItem(R.id.menuSendNotes).isVisible());
    }

    @Test
    public void phoneSignInStoresTheUidAndShowsThatUsersStudents() throws Exception {
        AC_MAIN main = launch(AC_MAIN.class, new Intent());
        main.findViewById(R.id.phone_option).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        PhoneSignInActivity phone = launch(PhoneSignInActivity.class, started);
        // The sign-in form is read by position. Child 0 is the number field and child 1 is the
        // button that submits it.
        LinearLayout form = (LinearLayout) ((ViewGroup) phone.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("+967777123456");
        form.getChildAt(1).performClick();
        shadowOf(main).receiveResult(started, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        // The stored user id is the number with a "phone:" prefix, and the list shows the one
        // student linked to that user.
        assertEquals("phone:+967777123456", prefs().getString("REF_USER_ID", "-1"));
        await(() -> rowTitles(main).size() == 1);
        assertEquals("مريم علي الحسني", rowTitles(main).get(0));
    }

    @Test
    public void logoutReturnsToGuestSignsOutAndClearsStoredStudents() throws Exception {
        String uid = "phone:+967777123456";
        // The preferences describe a signed-in user whose token has already been sent for the
        // installed version code. The post registers that token with the user on the test server,
        // which gives the logout something to clear there.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        int version = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
        prefs().edit().putString("REF_USER_ID", uid).putString("TOKEN_ID", token)
                .putBoolean("REF_IS_TOKEN_SENT", true).putInt("REF_ONLINE_APP_VERSION", version).commit();
        post("fcm/refresh_token.php", "{\"TOKEN_ID\":\"" + token + "\",\"USER_ID\":\"" + uid + "\"}");
        FirebaseAuth.getInstance().signInWithPhoneNumber("+967777123456");
        // The one stored student for this uid must be gone after logout.
        offMain(() -> dao().insertStudent(student(uid, 2002004L, "مريم علي الحسني")));
        AC_MAIN main = launch(AC_MAIN.class, new Intent());
        NavigationView drawer = main.findViewById(R.id.navigationView);

        drawer.getMenu().performIdentifierAction(R.id.menuLogout, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Logout first asks for confirmation. The positive button starts it, and REF_USER_ID
        // returning to "-1" marks the point the test waits for.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> prefs().getString("REF_USER_ID", "").equals("-1"));

        // Once logged out, the server no longer maps the token, the tab shows the login options
        // again, the user-only items hide, Firebase has no current user and no stored students
        // remain.
        assertNull(SchoolServer.userOfToken(token));
        await(() -> main.findViewById(R.id.password_option) != null && main.findViewById(R.id.password_option).isShown());
        assertTrue(studentsTab(main) instanceof LoginOptionsFragment);
        assertFalse(drawer.getMenu().findItem(R.id.menuLogout).isVisible());
        assertFalse(drawer.getMenu().findItem(R.id.menuSendNotes).isVisible());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        await(() -> stored(null).isEmpty());
    }

    private static boolean alertSays(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checking isShowing as well means a dismissed alert with the same text does not satisfy a
        // wait.
        return dialog != null && dialog.isShowing() && text.equals(shadowOf(dialog).getMessage().toString());
    }
}
