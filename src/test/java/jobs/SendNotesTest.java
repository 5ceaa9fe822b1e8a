/*
 * Drives the send-notes screen end to end. The main activity's drawer starts the screen, and a
 * blank note is refused with a toast. A send while the test server is stopped must show a
 * connection-error dialog. A send after the restart must reach the server with the stored user id,
 * clear the input and show a success toast.
 */
package jobs;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.norrovik.school.ACTIVITIES.AC_MAIN;
import com.norrovik.school.ACTIVITIES.AC_SEND_NOTES;
import com.norrovik.school.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

import static jobs.StudentsTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SendNotesTest extends AppTest {

    @Test
    public void drawerOpensSendNotesWhichRefusesEmptyTextAndSendsANote() throws Exception {
        // The note that reaches the server must carry this stored id as user_id, as the last
        // checks assert.
        prefs().edit().putString("REF_USER_ID", "1001").commit();
        AC_MAIN main = launch(AC_MAIN.class, new Intent());
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.menuSendNotes, 0);
        // Robolectric only records the intent from the drawer action, so the test launches the
        // screen itself from getNextStartedActivity.
        AC_SEND_NOTES notes = launch(AC_SEND_NOTES.class, shadowOf(main).getNextStartedActivity());
        EditText note = notes.findViewById(R.id.noteInput);

        // Three spaces count as empty here: the "note must be written" toast shows that the text
        // is trimmed before it is checked.
        note.setText("   ");
        notes.findViewById(R.id.sendNoteButton).performClick();
        assertEquals("يجب كتابة الملاحظة", ShadowToast.getTextOfLatestToast());

        note.setText("نرجو تغيير موعد الاجتماع");
        SchoolServer.stop();
        notes.findViewById(R.id.sendNoteButton).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("تعذر الاتصال بالخادم"));
        // The text is left in the input after the failed send, so this click resends it. Exactly
        // one note on the server then shows that the failed attempt added nothing.
        SchoolServer.start();
        notes.findViewById(R.id.sendNoteButton).performClick();
        await(() -> SchoolServer.notes().size() == 1);
        JSONObject sent = SchoolServer.notes().get(0);
        assertEquals("1001", sent.getString("user_id"));
        assertEquals("نرجو تغيير موعد الاجتماع", sent.getString("note"));
        // The input is cleared only after the send succeeds, so waiting for that puts the
        // success-toast check after the server's reply.
        await(() -> note.getText().length() == 0);
        assertEquals("تم إرسال ملاحظتك إلى إدارة المدرسة", ShadowToast.getTextOfLatestToast());
    }
}
