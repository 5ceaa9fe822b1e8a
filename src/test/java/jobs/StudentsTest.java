/*
 * Exercises the parent's student list, shown in the second tab of the main activity's pager. It
 * covers server rows replacing stored ones and being kept for an offline restart, a reload when
 * the tab's view is rebuilt, and a retry view when the server is down and nothing is stored. It
 * also covers the row tap and long-press actions, including delete, and the two paths of the
 * floating button, which depend on how many students there are. Each test first writes
 * REF_USER_ID, which picks the account: 1001 gets three students from the server and 1002 gets
 * one. The static helpers reach into the pager, the Room DAO and the test server, and other test
 * classes import them.
 */
package jobs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norrovik.school.ACTIVITIES.AC_CHAT;
import com.norrovik.school.ACTIVITIES.AC_MAIN;
import com.norrovik.school.ACTIVITIES.AC_ST_MAIN;
import com.norrovik.school.ACTIVITIES.AC_SYS__PAR_ABS_BOOK;
import com.norrovik.school.ACTIVITIES.AC_SYS__PAR_ACC_BOOK;
import com.norrovik.school.ACTIVITIES.AC_SYS__PAR_GRADE_MONTH;
import com.norrovik.school.ACTIVITIES.AC_SYS__PAR_GRADE_SEM;
import com.norrovik.school.DB_ROOM.App_DB;
import com.norrovik.school.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.home.StudentListFragment;
import app.messages.Student;
import app.messages.StudentDao;
import home.SecondModalFragment;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class StudentsTest extends AppTest {
    /**
     * The three names the server is expected to return for user 1001, in row order; tests compare
     * the visible rows against this list or its first two entries.
     */
    static final List<String> SONS = List.of("أحمد محمد العمري", "خالد محمد العمري", "فاطمة محمد العمري");

    @Test
    public void storedRowsGiveWayToTheServerListWhichIsStoredForTheNextStart() throws Exception {
        prefs().edit().putString("REF_USER_ID", "1001").commit();
        // A stored row that is not in the server's list. Afterwards only three rows are stored, so
        // the server list replaces the stored set rather than being merged into it.
        offMain(() -> dao().insertStudent(student("1001", 2002004L, "مريم علي الحسني")));
        ActivityController<AC_MAIN> first = Robolectric.buildActivity(AC_MAIN.class).setup();
        await(() -> rowTitles(first.get()).equals(SONS));
        assertEquals(3, stored("1001").size());
        // The first activity is torn down completely, so the second launch can only use what was
        // stored.
        first.pause().stop().destroy();

        // With the server stopped, the second activity can show the names only from the rows the
        // first run stored.
        SchoolServer.stop();
        AC_MAIN second = launch(AC_MAIN.class, new Intent());
        await(() -> rowTitles(second).equals(SONS));
    }

    @Test
    public void aRecreatedListViewLoadsTheListAgain() throws Exception {
        prefs().edit().putString("REF_USER_ID", "1001").commit();
        AC_MAIN main = launch(AC_MAIN.class, new Intent());
        await(() -> rowTitles(main).equals(SONS));
        // Detaching the tab and attaching it again rebuilds its view; the new view must fill its
        // rows again and not stay empty.
        detach(studentsTab(main), true);
        detach(studentsTab(main), false);
        await(() -> rowTitles(main).equals(SONS));
    }

    @Test
    public void serverDownWithNothingStoredShowsRetryWhichLoadsTheList() throws Exception {
        prefs().edit().putString("REF_USER_ID", "1001").commit();
        SchoolServer.stop();
        AC_MAIN main = launch(AC_MAIN.class, new Intent());
        // R.id.empty is the retry view. It is looked up once, so the later click and the
        // visibility check act on the same view.
        View retry = studentsTab(main).getView().findViewById(R.id.empty);
        await(() -> retry.getVisibility() == View.VISIBLE);

        SchoolServer.start();
        retry.performClick();
        await(() -> rowTitles(main).equals(SONS));
        // Once the rows have loaded, the retry view must be GONE, not merely INVISIBLE.
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void rowOpensDashboardAndLongPressChatsOrDeletesTheStudent() throws Exception {
        prefs().edit().putString("REF_USER_ID", "1001").commit();
        AC_MAIN main = launch(AC_MAIN.class, new Intent());
        await(() -> rowTitles(main).equals(SONS));
        RecyclerView rows = studentsTab(main).getView().findViewById(R.id.students_list);

        // The started intent holds the id as a long, the branch as a byte and the gender as a
        // char. Each getter therefore uses the matching type, with a default that differs from the
        // expected value.
        rows.getChildAt(0).performClick();
        Intent dashboard = shadowOf(main).getNextStartedActivity();
        assertEquals(AC_ST_MAIN.class.getName(), dashboard.getComponent().getClassName());
        assertEquals(2001001L, dashboard.getLongExtra("stu_id", 0));
        assertEquals("أحمد محمد العمري", dashboard.getStringExtra("stu_name"));
        assertEquals(1, dashboard.getByteExtra("bran_id", (byte) 0));
        assertEquals('M', dashboard.getCharExtra("gender", 'x'));

        // A long press opens a sheet dialog titled with that row's name, and its chat item starts
        // AC_CHAT for the same student id.
        rows.getChildAt(1).performLongClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("خالد محمد العمري", ((TextView) sheet.findViewById(R.id.sheet_title)).getText().toString());
        sheet.findViewById(R.id.sheet_chat).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(AC_CHAT.class.getName(), chat.getComponent().getClassName());
        assertEquals(2001002L, chat.getLongExtra("stu_id", 0));

        rows.getChildAt(2).performLongClick();
        sheet.findViewById(R.id.sheet_delete).performClick();
        // Delete goes through a confirmation dialog. The positive button must remove the student
        // from the rows, from the stored data and from the server, which the next three lines
        // check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> rowTitles(main).equals(SONS.subList(0, 2)));
        await(() -> stored("1001").size() == 2);
        // The server's list is fetched straight over HTTP, so the check shows that the delete
        // reached the server and not just the local store. 2002003 is the id the add test pairs
        // with the third name.
        assertFalse(post("json/stu_list.php", "{\"user_id\":\"1001\"}").contains("2002003"));
    }

    @Test
    public void fabWithOneStudentAddsAnotherByIdAndPin() throws Exception {
        // User 1002 has one student, so the floating button opens the add dialog instead of the
        // parent sheet.
        prefs().edit().putString("REF_USER_ID", "1002").commit();
        AC_MAIN main = launch(AC_MAIN.class, new Intent());
        await(() -> rowTitles(main).size() == 1);
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        main.findViewById(R.id.fab).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("modal2") instanceof SecondModalFragment);
        View dialog = main.getSupportFragmentManager().findFragmentByTag("modal2").getView();
        TextView message = dialog.findViewById(R.id.addMessageText);
        // With both fields empty, the validation message is set at once in the dialog, so it is
        // asserted without waiting.
        dialog.findViewById(R.id.addStudentButton).performClick();
        assertEquals("يجب إدخال رقم الطالب والرمز السري", message.getText().toString());

        ((EditText) dialog.findViewById(R.id.stuIdInput)).setText("2002003");
        ((EditText) dialog.findViewById(R.id.stuPinInput)).setText("0000");
        dialog.findViewById(R.id.addStudentButton).performClick();
        // The wrong PIN is turned down only after the server replies, so this message has to be
        // awaited.
        await(() -> message.getText().toString().equals("رقم الطالب أو الرمز السري غير صحيح"));

        ((EditText) dialog.findViewById(R.id.stuPinInput)).setText("1564");
        // With the right PIN, the new student becomes row 1 and is stored under 1002. The success
        // text appears in a view the test cannot name, so the whole window is searched for it.
        dialog.findViewById(R.id.addStudentButton).performClick();
        await(() -> rowTitles(main).size() == 2);
        assertEquals("فاطمة محمد العمري", rowTitles(main).get(1));
        assertEquals(2, stored("1002").size());
        await(() -> findText(main.getWindow().getDecorView(), "تمت عملية الاضافة بنجاح"));
    }

    @Test
    public void fabWithSeveralStudentsOpensTheParentSheet() throws Exception {
        prefs().edit().putString("REF_USER_ID", "1001").commit();
        AC_MAIN main = launch(AC_MAIN.class, new Intent());
        await(() -> rowTitles(main).size() == 3);
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // items and screens are parallel arrays: the sheet item at index i must start the screen
        // at index i, with the user id as a string extra.
        int[] items = {R.id.sheetAccountBook, R.id.sheetGradeMonth, R.id.sheetGradeSem, R.id.sheetAbsenceBook};
        Class<?>[] screens = {AC_SYS__PAR_ACC_BOOK.class, AC_SYS__PAR_GRADE_MONTH.class,
                AC_SYS__PAR_GRADE_SEM.class, AC_SYS__PAR_ABS_BOOK.class};
        for (int i = 0; i < items.length; i++) {
            // The floating button is clicked on every pass, so each item is picked from the latest
            // sheet dialog.
            main.findViewById(R.id.fab).performClick();
            ShadowDialog.getLatestDialog().findViewById(items[i]).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals("1001", opened.getStringExtra("user_id"));
        }
        // The last sheet item opens the same add dialog that a one-student account gets straight
        // away.
        main.findViewById(R.id.fab).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sheetSecondModal).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("modal2") instanceof SecondModalFragment);
    }

    /**
     * The default shared preferences of the current test application; other test classes import
     * this to write REF_USER_ID the same way.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static StudentDao dao() {
        // Host.reset sets App_DB's instance field to null, so this call gives each test its own
        // database.
        return App_DB.getInstance(RuntimeEnvironment.getApplication()).studentDao();
    }

    /** The stored students of a user, or of everyone when user is null. */
    static List<Student> stored(String user) {
        List<Student> out = new ArrayList<>();
        try {
            // out is filled inside the lambda and returned after offMain returns. An interrupt
            // becomes an AssertionError, so callers inside await conditions need not declare it.
            offMain(() -> out.addAll(user == null ? dao().getAllStudents() : dao().getStudents(user)));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return out;
    }

    static Student student(String user, long id, String name) {
        // Every column except user, id and name gets a fixed value; the row only has to differ
        // from the server's students, so that its removal can be seen.
        return new Student(user, (byte) 2, id, "فرع البنات", name, (byte) 2, "", (byte) 2, "",
                (byte) 8, "", (byte) 1, "", 'F', "", "", "");
    }

    static Fragment studentsTab(AC_MAIN main) {
        // Item 1 is taken as the students tab. Callers read its view, so the adapter must return
        // the fragment already attached rather than a new one.
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).getItem(1);
    }

    /** The names in the rows the students list shows. */
    static List<String> rowTitles(AC_MAIN main) {
        List<String> titles = new ArrayList<>();
        Fragment tab = studentsTab(main);
        // Until the tab is a StudentListFragment with a view, an empty list comes back, so await
        // conditions stay false instead of throwing.
        if (tab instanceof StudentListFragment && tab.getView() != null) {
            RecyclerView rows = tab.getView().findViewById(R.id.students_list);
            // Only the row views the RecyclerView currently holds as children are read, not the
            // adapter's data.
            for (int i = 0; i < rows.getChildCount(); i++) {
                titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
            }
        }
        return titles;
    }

    /**
     * Searches the view tree depth first for a TextView whose whole text equals text.
     */
    static boolean findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static String post(String path, String body) throws IOException {
        // Posts straight to the test server on the loopback address at SchoolServer.PORT,
        // bypassing the app, so the reply shows the server's own state.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + SchoolServer.PORT + "/" + path).openConnection();
        // With setDoOutput, HttpURLConnection sends a POST carrying the body. The output stream is
        // closed before the response is read.
        connection.setDoOutput(true);
        try (java.io.OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
