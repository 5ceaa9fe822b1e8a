/*
 * Robolectric tests of the student dashboard activity. Each test starts the dashboard with the
 * intent that student() builds, then checks the header, the gender-dependent avatar and labels,
 * and the evaluation that arrives after launch. They also check the intents that the tile clicks
 * start. Both tests build the intent through student(), so they send the same extra keys with the
 * same value types. tile() bundles the launch, click and read sequence for a single tile.
 */
package jobs;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrovik.school.ACTIVITIES.AC_CHAT;
import com.norrovik.school.ACTIVITIES.AC_ST_MAIN;
import com.norrovik.school.ACTIVITIES.AC_SYS_ABS_BOOK;
import com.norrovik.school.ACTIVITIES.AC_SYS_HOMEWORK;
import com.norrovik.school.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends AppTest {

    /** The extras StudentListFragment's row click puts, for a student of school.json. */
    static Intent student(long stuId, int bran, int dep, int level, int cls, int div, char gender, String name) {
        // The ids go in as bytes and the gender as a Character. Intent lookups are typed, so
        // getByteExtra, as used on the tile intents below, only finds a value stored as a byte. An
        // int extra would read back as the default 0 instead. The branch and class labels are
        // fixed here, so only the name, ids and gender differ between students.
        return new Intent(RuntimeEnvironment.getApplication(), AC_ST_MAIN.class)
                .putExtra("stu_id", stuId).putExtra("stu_name", name)
                .putExtra("bran_id", (byte) bran).putExtra("dep_id", (byte) dep).putExtra("level_id", (byte) level)
                .putExtra("class_id", (byte) cls).putExtra("div_id", (byte) div)
                .putExtra("bran_dep", "فرع البنين - القسم المتوسط").putExtra("class_div", "الصف السابع - شعبة ب")
                .putExtra("gender", Character.valueOf(gender)).putExtra("img_url", "");
    }

    static Intent khalid() {
        return student(2001002, 1, 2, 2, 7, 2, 'M', "خالد محمد العمري");
    }

    /** The intent a dashboard tile fires. */
    static Intent tile(Intent student, int tileId) {
        // Each call launches a fresh dashboard. The next started activity is therefore the one
        // this click fired, not an intent left over from an earlier click.
        AC_ST_MAIN main = launch(AC_ST_MAIN.class, student);
        main.findViewById(tileId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void dashboardShowsTheStudentAndItsTilesOpenTheRecords() throws Exception {
        // khalid() passes gender 'M', so the avatar must come from the male drawable. The
        // evaluation label must be the form expected for that gender.
        AC_ST_MAIN main = launch(AC_ST_MAIN.class, khalid());
        assertEquals("خالد محمد العمري", ((TextView) main.findViewById(R.id.student_name)).getText().toString());
        assertEquals("فرع البنين - القسم المتوسط", ((TextView) main.findViewById(R.id.student_branch)).getText().toString());
        assertEquals("الصف السابع - شعبة ب", ((TextView) main.findViewById(R.id.student_class)).getText().toString());
        assertEquals(R.drawable.male, shadowOf(((ImageView) main.findViewById(R.id.student_avatar)).getDrawable()).getCreatedFromResId());
        assertEquals("تقييم الطالب", ((TextView) main.findViewById(R.id.ces3)).getText().toString());

        TextView result = main.findViewById(R.id.evaluation_result);
        // The evaluation result is filled in asynchronously, so the test waits for its view to
        // become visible before reading the text and colour. By that point the progress view must
        // already be gone.
        await(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("جيد", result.getText().toString());
        assertEquals(Color.parseColor("#F9A825"), result.getCurrentTextColor());
        assertEquals(View.GONE, main.findViewById(R.id.evaluation_progress).getVisibility());

        // getNextStartedActivity takes each intent off the queue. Reading it right after each
        // click pairs every tile with exactly the intent it fired.
        main.findViewById(R.id.linear_6).performClick();
        Intent abs = shadowOf(main).getNextStartedActivity();
        assertEquals(AC_SYS_ABS_BOOK.class.getName(), abs.getComponent().getClassName());
        assertEquals(2001002, abs.getLongExtra("stu_id", 0));
        assertEquals(1, abs.getByteExtra("bran_id", (byte) 0));

        main.findViewById(R.id.linear9).performClick();
        Intent homework = shadowOf(main).getNextStartedActivity();
        assertEquals(AC_SYS_HOMEWORK.class.getName(), homework.getComponent().getClassName());
        // Joining the five byte extras into one string checks all the ids in one assertion. "1 2 2
        // 7 2" is the bran, dep, level, class and div arguments that khalid() passes, in that
        // order.
        assertEquals("1 2 2 7 2", homework.getByteExtra("bran_id", (byte) 0) + " " + homework.getByteExtra("dep_id", (byte) 0) + " "
                + homework.getByteExtra("level_id", (byte) 0) + " " + homework.getByteExtra("class_id", (byte) 0) + " "
                + homework.getByteExtra("div_id", (byte) 0));

        main.findViewById(R.id.linear_3chat).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(AC_CHAT.class.getName(), chat.getComponent().getClassName());
        // The chat tile adds message type 2 and passes on the student's name and id from the
        // dashboard's own intent.
        assertEquals(2, chat.getByteExtra("message_type", (byte) 0));
        assertEquals("خالد محمد العمري", chat.getStringExtra("stu_name"));
        assertEquals(2001002, chat.getLongExtra("stu_id", 0));
    }

    @Test
    public void aFemaleStudentGetsTheFeminineWordingAndPlaceholder() throws Exception {
        // This student has other ids and gender 'F'. The avatar and each of the ces1 to ces6
        // labels are expected to take the female form, and the evaluation returns a different
        // grade text.
        AC_ST_MAIN main = launch(AC_ST_MAIN.class, student(2002003, 2, 1, 1, 4, 1, 'F', "فاطمة محمد العمري"));
        assertEquals(R.drawable.female, shadowOf(((ImageView) main.findViewById(R.id.student_avatar)).getDrawable()).getCreatedFromResId());
        assertEquals("رسائل خاصة بالطالبة", ((TextView) main.findViewById(R.id.ces1)).getText().toString());
        assertEquals("تقييم الطالبة", ((TextView) main.findViewById(R.id.ces3)).getText().toString());
        assertEquals("التقييم اليومي للطالبة", ((TextView) main.findViewById(R.id.ces3b)).getText().toString());
        assertEquals("كشف حساب الطالبة", ((TextView) main.findViewById(R.id.ces5)).getText().toString());
        assertEquals("غياب الطالبة", ((TextView) main.findViewById(R.id.ces6)).getText().toString());

        TextView result = main.findViewById(R.id.evaluation_result);
        await(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("ممتاز", result.getText().toString());

        main.findViewById(R.id.linear_3chat).performClick();
        // The chat's sender name follows the gender as well, so it is checked on the intent the
        // chat tile starts.
        assertEquals("الرسائل الخاصة بالطالبة", shadowOf(main).getNextStartedActivity().getStringExtra("sender_name"));
    }
}
