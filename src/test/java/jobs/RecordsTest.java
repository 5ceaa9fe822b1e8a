/*
 * Robolectric tests of the record screens opened from a student's dashboard tiles, and of the
 * parent screens that list every student. Each screen fills a TableLayout whose row 0 is a header.
 * awaitRows waits for a row count together with a hidden progress bar, and cell reads one text.
 * The tests check row counts and sample cells, the reply kept in shared preferences for offline
 * use, the error view's retry, and the date pickers, month spinners and semester tabs that reload
 * a table.
 */
package jobs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.norrovik.school.ACTIVITIES.AC_SYS__PAR_ABS_BOOK;
import com.norrovik.school.ACTIVITIES.AC_SYS__PAR_ACC_BOOK;
import com.norrovik.school.ACTIVITIES.AC_SYS__PAR_GRADE_MONTH;
import com.norrovik.school.ACTIVITIES.AC_SYS__PAR_GRADE_SEM;
import com.norrovik.school.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RecordsTest extends AppTest {

    static Intent ahmed() {
        // Dashboard intent built by DashboardTest.student, which DashboardTest.tile turns into a
        // record screen's intent.
        return DashboardTest.student(2001001, 1, 1, 1, 4, 1, 'M', "أحمد محمد العمري");
    }

    static Activity open(Intent intent) {
        try {
            // Builds the activity class named by the intent's component. setup runs it through
            // create, start and resume, so its views exist on return.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // A name with no class behind it fails the test.
            throw new AssertionError(e);
        }
    }

    static TableLayout table(Activity a) {
        return a.findViewById(R.id.record_table);
    }

    /** The text of a cell of the table (row 0 is the header). */
    static String cell(Activity a, int row, int col) {
        // Each row is cast to TableRow and each cell to TextView.
        return ((TextView) ((TableRow) table(a).getChildAt(row)).getChildAt(col)).getText().toString();
    }

    static void awaitRows(Activity a, int rows) throws InterruptedException {
        // The progress check makes sure the count is taken after loading ends. A screen that shows
        // nothing can also have 1 row (the header) or 0 rows (the error case).
        await(() -> table(a).getChildCount() == rows && a.findViewById(R.id.record_progress).getVisibility() == View.GONE);
    }

    static Intent parent(Class<?> screen) {
        // Parent screens take the parent's id as user_id; 1001 is the parent id used throughout
        // these tests.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("user_id", "1001");
    }

    @Test
    public void eachRecordScreenShowsTheStudentsTableAndKeepsIt() throws Exception {
        // tile, rows with the header, a cell (row 1, column 1)
        Object[][] screens = {
                {R.id.linear_5, 6, "رسوم التسجيل والدراسة"},
                {R.id.linear_6, 3, "الاثنين"},
                {R.id.linear_7s, 6, "قرآن"},
                {R.id.linear_1e, 4, "السبت"},
                {R.id.linear9, 3, "حل تمارين صفحة 45 من 1 إلى 5"},
                {R.id.linear_3, 4, "ممتاز"},
        };
        // Each entry holds a tile id, the row count including the header, and the text expected at
        // row 1, column 1. Every screen must also keep record_empty hidden.
        for (Object[] s : screens) {
            Activity screen = open(DashboardTest.tile(ahmed(), (int) s[0]));
            awaitRows(screen, (int) s[1]);
            assertEquals(s[2], cell(screen, 1, 1));
            assertEquals(View.GONE, screen.findViewById(R.id.record_empty).getVisibility());
        }
        // The absences reply is kept in default preferences under its request path with bran_id=1
        // and stu_id=2001001.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("abs_book.php?bran_id=1&stu_id=2001001", "").contains("مرض"));

        // Violations: ahmed's table is the header only, with record_empty shown, while khalid's
        // has 2 rows under the header.
        Activity violations = open(DashboardTest.tile(ahmed(), R.id.linear_v));
        awaitRows(violations, 1);
        assertEquals(View.VISIBLE, violations.findViewById(R.id.record_empty).getVisibility());
        Activity khalid = open(DashboardTest.tile(DashboardTest.khalid(), R.id.linear_v));
        awaitRows(khalid, 3);
        assertEquals("استخدام الهاتف داخل الفصل", cell(khalid, 1, 1));
    }

    @Test
    public void aKeptTableIsShownOfflineAndTheErrorViewRetries() throws Exception {
        Intent absences = DashboardTest.tile(ahmed(), R.id.linear_6);
        Intent accounts = DashboardTest.tile(ahmed(), R.id.linear_5);
        // Absences are loaded once with the server up, so their reply is kept.
        awaitRows(open(absences), 3);
        SchoolServer.stop();

        Activity offline = open(absences);
        // With the server down, the kept table still shows its 3 rows after a toast about the
        // failed connection.
        await(() -> "تعذر الاتصال بالخادم".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, table(offline).getChildCount());

        // Accounts were never loaded, so nothing is kept: the error view shows, the table has 0
        // rows (not even a header), and progress is hidden.
        Activity nothingKept = open(accounts);
        View error = nothingKept.findViewById(R.id.record_error);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(0, table(nothingKept).getChildCount());
        assertEquals(View.GONE, nothingKept.findViewById(R.id.record_progress).getVisibility());

        SchoolServer.start();
        error.performClick();
        // Clicking the error view shows progress and hides the error at once, before any reply;
        // the 6 rows follow.
        assertEquals(View.VISIBLE, nothingKept.findViewById(R.id.record_progress).getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        awaitRows(nothingKept, 6);
    }

    @Test
    public void theDatePickerReloadsTheEvaluationAndHomeworkForThePickedDay() throws Exception {
        // Dates come from the device clock, since the screen opens on today.
        LocalDate today = LocalDate.now();
        LocalDate yesterday = today.minusDays(1);
        Activity evaluation = open(DashboardTest.tile(ahmed(), R.id.linear_3));
        awaitRows(evaluation, 4);
        // The date line has day, month and year without zero padding.
        assertEquals(String.format("التاريخ : %d / %d / %d م ", today.getDayOfMonth(), today.getMonthValue(), today.getYear()),
                ((TextView) evaluation.findViewById(R.id.ces_date)).getText().toString());
        // Picking yesterday reloads the table: 3 rows instead of 4.
        pick(evaluation, R.id.date_selector, yesterday);
        awaitRows(evaluation, 3);
        assertEquals("يحتاج متابعة في القسمة", cell(evaluation, 2, 2));

        Activity homework = open(DashboardTest.tile(ahmed(), R.id.linear9));
        awaitRows(homework, 3);
        // Homework has its own selector, hmc, and yesterday gives one row under the header.
        pick(homework, R.id.hmc, yesterday);
        awaitRows(homework, 2);
        assertEquals("كتابة موضوع عن فصل الشتاء", cell(homework, 1, 1));
    }

    private static void pick(Activity screen, int selector, LocalDate date) throws InterruptedException {
        screen.findViewById(selector).performClick();
        // The dialog is shown after the click, so the test waits until it is the latest dialog and
        // showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months run 0 to 11 and LocalDate's run 1 to 12, hence the minus 1:
        // month 3 is passed as 2.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // The positive button hands the date to the dialog's OnDateSetListener, and the test
        // expects the table to reload from it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theMonthSpinnersReloadTheGrades() throws Exception {
        Activity student = open(DashboardTest.tile(ahmed(), R.id.linear_4b));
        awaitRows(student, 6);
        // Row 2, column 2 reads 16 for the month the screen opens with.
        assertEquals("16", cell(student, 2, 2));
        ((Spinner) student.findViewById(R.id.grade_combo_month)).setSelection(1);
        // Month 1 keeps 6 rows, but the same cell becomes 9.
        await(() -> table(student).getChildCount() == 6 && cell(student, 2, 2).equals("9"));
        ((Spinner) student.findViewById(R.id.grade_combo_sem)).setSelection(1);
        // Semester 1 leaves only the header.
        await(() -> table(student).getChildCount() == 1);

        Activity parent = open(parent(AC_SYS__PAR_GRADE_MONTH.class));
        awaitRows(parent, 4);
        // Parent month book: header plus three students. The third student's cell reads 58, then
        // "-" after the month changes.
        assertEquals("فاطمة محمد العمري", cell(parent, 3, 0));
        assertEquals("58", cell(parent, 3, 1));
        ((Spinner) parent.findViewById(R.id.spinner_month)).setSelection(1);
        await(() -> table(parent).getChildCount() == 4 && cell(parent, 3, 1).equals("-"));
    }

    @Test
    public void theSemesterTabsReloadTheGrades() throws Exception {
        Activity student = open(DashboardTest.tile(ahmed(), R.id.linear_4sem));
        awaitRows(student, 5);
        // Row 1, column 3 reads 93 on the tab the screen opens with.
        assertEquals("93", cell(student, 1, 3));
        ((TabLayout) student.findViewById(R.id.tabLayout)).getTabAt(0).select();
        // Tab 0 has no grades: header only and record_empty visible.
        awaitRows(student, 1);
        assertEquals(View.VISIBLE, student.findViewById(R.id.record_empty).getVisibility());

        Activity parent = open(parent(AC_SYS__PAR_GRADE_SEM.class));
        awaitRows(parent, 4);
        assertEquals("خالد محمد العمري", cell(parent, 2, 0));
        // Parent semester book: the second student's cell reads 231, then "-" once tab 0 is
        // selected.
        assertEquals("231", cell(parent, 2, 1));
        ((TabLayout) parent.findViewById(R.id.tabLayout)).getTabAt(0).select();
        await(() -> table(parent).getChildCount() == 4 && cell(parent, 2, 1).equals("-"));
    }

    @Test
    public void theParentBooksShowOneRowPerStudent() throws Exception {
        Activity accounts = open(parent(AC_SYS__PAR_ACC_BOOK.class));
        awaitRows(accounts, 4);
        assertEquals("أحمد محمد العمري", cell(accounts, 1, 0));
        // Parent account book: one row per student under the header, with amounts grouped by
        // commas, as in 8,000.
        assertEquals("8,000", cell(accounts, 1, 3));
        Activity absences = open(parent(AC_SYS__PAR_ABS_BOOK.class));
        awaitRows(absences, 4);
        assertEquals("خالد محمد العمري", cell(absences, 2, 0));
        assertEquals("2", cell(absences, 2, 1));

        // An unknown parent id, 9999, puts the not-found text in record_empty and leaves the table
        // with 0 rows, not even a header.
        Activity unknown = open(new Intent(absences, AC_SYS__PAR_ABS_BOOK.class).putExtra("user_id", "9999"));
        TextView empty = unknown.findViewById(R.id.record_empty);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("المستخدم غير موجود", empty.getText().toString());
        assertEquals(0, table(unknown).getChildCount());
    }
}
