/*
 * Robolectric tests of the parent's messages. They cover the conversations tab filled by a pull,
 * the chat screen opened from a row, and deleting whole conversations or single messages. Each
 * test starts from signedInMain and, mostly, pulledConversations, which leave two conversations
 * with 3 and 1 unread. Screen state is read through tab, row and badge. Stored state is read
 * through prefs and count, which run SQL on the Messages and Sessions tables. PushTest reuses
 * these static helpers.
 */
package jobs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norrovik.school.ACTIVITIES.AC_CHAT;
import com.norrovik.school.ACTIVITIES.AC_MAIN;
import com.norrovik.school.DB_ROOM.App_DB;
import com.norrovik.school.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Date;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import app.messages.ChatSession;
import schoolserver.SchoolServer;
import start.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends AppTest {
    /**
     * Conversation titles exactly as the list shows them. Rows are found by exact equality with
     * item_title, and the chat intent's sender_name must match too.
     */
    static final String OFFICE = "إدارة المدرسة", TEACHER = "مشرف الصف الرابع";

    /**
     * Default shared preferences of the test application. Sign-in is read from REF_USER_ID and
     * TOKEN_ID here, and a pull leaves an id under LAST_MESSAGE_RECEIVED_ID.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The parent 1001 signed in on this phone, with its messaging token. */
    static AC_MAIN signedInMain() {
        // commit, unlike apply, has written the values before it returns, so they are in place
        // when the activity is created on the next line.
        prefs().edit().putString("REF_USER_ID", "1001").putString("TOKEN_ID", "token-of-1001").commit();
        return launch(AC_MAIN.class, new Intent());
    }

    /**
     * Selects the tab so the pager shows that page, then takes the fragment at the same index from
     * the pager's adapter. Callers then call requireView on it, which throws if that fragment has
     * no view.
     */
    static Fragment tab(AC_MAIN main, int index) {
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(index).select();
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).getItem(index);
    }

    static void pull(Fragment messages) throws Exception {
        SwipeRefreshLayout layout = messages.requireView().findViewById(R.id.swipe_refresh);
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener. Calling
        // its onRefresh starts a refresh without the touch events and spinner animation that
        // NewsTest.pull has to drive. If the field is renamed, getDeclaredField throws
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Looks only at rows the RecyclerView has laid out as children, so a row scrolled off screen
     * is not found. Returns the first row whose titleId text equals title exactly, or null.
     */
    static View row(RecyclerView list, int titleId, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(titleId);
            if (text != null && text.getText().toString().equals(title)) return list.getChildAt(i);
        }
        return null;
    }

    static String badge(RecyclerView list, String sender) {
        View row = row(list, R.id.item_title, sender);
        // Gives an empty string when the row is missing, has no badge view, or the badge is not
        // VISIBLE. A hidden badge that still holds "3" therefore reads as "".
        TextView badge = row == null ? null : row.findViewById(R.id.notification_badge);
        return badge == null || badge.getVisibility() != View.VISIBLE ? "" : badge.getText().toString();
    }

    /**
     * Runs a one-value SQL query on the app's database off the main thread and returns column 0 of
     * the first row. Queries must return at least one row, as COUNT(*) always does.
     */
    static int count(String sql, Object... args) throws InterruptedException {
        // A one-element array carries the result out of the lambda, which can only capture
        // effectively final locals.
        int[] n = new int[1];
        offMain(() -> {
            // try-with-resources closes the cursor even when reading it throws.
            try (Cursor c = App_DB.getInstance(RuntimeEnvironment.getApplication()).query(sql, args)) {
                c.moveToFirst();
                n[0] = c.getInt(0);
            }
        });
        return n[0];
    }

    /** Signed in, messages tab pulled once: the office (3 unread) and the teacher (1). */
    static RecyclerView pulledConversations(AC_MAIN main) throws Exception {
        Fragment messages = tab(main, 0);
        RecyclerView list = messages.requireView().findViewById(R.id.recycler_view);
        pull(messages);
        // The two badges together make 4 unread, the figure the tab badge shows in the first test.
        await(() -> badge(list, OFFICE).equals("3") && badge(list, TEACHER).equals("1"));
        return list;
    }

    static TextView tabBadge(AC_MAIN main) {
        // The unread total lives in tab 0's custom view, not in any conversation row.
        return ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(0).getCustomView().findViewById(R.id.tab_badge);
    }

    @Test
    public void pullStoresNewMessagesAsConversationsAndTheNextPullOnlyNewerOnes() throws Exception {
        AC_MAIN main = signedInMain();
        RecyclerView list = pulledConversations(main);

        // One row per sender: the 4 unread messages come from 2 senders, 3 from the office and 1
        // from the teacher.
        assertEquals(2, list.getAdapter().getItemCount());
        // is_seen holds a character code, so unicode('f') compares it with the code of 'f'. Unread
        // messages carry 'f' here, and opening a chat sets 'y'.
        assertEquals(4, count("SELECT COUNT(*) FROM Messages WHERE receiver_id = '1001' AND is_seen = unicode('f')"));
        assertEquals("5", prefs().getString("LAST_MESSAGE_RECEIVED_ID", ""));
        // The tab badge is the sum of the row badges, 3 + 1 = 4.
        await(() -> "4".equals(tabBadge(main).getText().toString()));

        SchoolServer.addMessage("1001", "2", TEACHER, "2001001", "موعد اجتماع أولياء الأمور يوم الخميس");
        pull(tab(main, 0));
        // Only the teacher's count moves, from 1 to 2, while the office stays at 3.
        await(() -> badge(list, TEACHER).equals("2"));
        assertEquals("3", badge(list, OFFICE));
        // The 4 stored before plus 1 new makes 5, so the second pull stored nothing twice.
        assertEquals(5, count("SELECT COUNT(*) FROM Messages"));
        // The kept id moves on from 5 to 7 with this pull.
        assertEquals("7", prefs().getString("LAST_MESSAGE_RECEIVED_ID", ""));
    }

    @Test
    public void aListWhoseViewIsMadeAgainShowsTheConversationsStoredMeanwhile() throws Exception {
        AC_MAIN main = signedInMain();
        pulledConversations(main);
        Fragment messages = tab(main, 0);
        // While the fragment is detached, a ChatSession row is written straight into the database.
        // It can only reach the list if the list is built again from the stored sessions when the
        // view is made anew.
        detach(messages, true);
        offMain(() -> App_DB.getInstance(RuntimeEnvironment.getApplication()).chatSessionDao()
                .insert(new ChatSession((byte) 2, "9", "1001", "المكتبة", "", 1, "", new Date())));
        // The condition never holds, so the call ends only on its limit of 1000, and the fragment
        // stays detached that long.
        Host.runUntil(() -> false, 1000);
        detach(messages, false);
        RecyclerView list = messages.requireView().findViewById(R.id.recycler_view);
        // The 2 pulled conversations plus the inserted one make 3. The null check covers the
        // moment before the new view has its adapter.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aConversationOpensItsChatAndALongPressDeletesIt() throws Exception {
        AC_MAIN main = signedInMain();
        RecyclerView list = pulledConversations(main);

        // A plain click starts AC_CHAT with the office's sender id "1", its name and message_type
        // 2.
        row(list, R.id.item_title, OFFICE).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(AC_CHAT.class.getName(), chat.getComponent().getClassName());
        assertEquals("1", chat.getStringExtra("sender_id"));
        assertEquals(OFFICE, chat.getStringExtra("sender_name"));
        assertEquals(2, chat.getByteExtra("message_type", (byte) 0));

        // A long click shows a sheet instead of opening the chat. Its delete button asks for
        // confirmation in an AlertDialog whose message names the conversation.
        row(list, R.id.item_title, TEACHER).performLongClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.delete_button).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains(TEACHER));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        await(() -> list.getAdapter().getItemCount() == 1);
        assertNull(row(list, R.id.item_title, TEACHER));
        // Deleting the conversation also removes the teacher's messages (sender "2"), while the
        // office's 3 stay.
        assertEquals(0, count("SELECT COUNT(*) FROM Messages WHERE sender_id = '2'"));
        assertEquals(3, count("SELECT COUNT(*) FROM Messages WHERE sender_id = '1'"));
    }

    @Test
    public void openingAChatMarksItsMessagesSeenClearsItsCountAndNotifications() throws Exception {
        AC_MAIN main = signedInMain();
        RecyclerView conversations = pulledConversations(main);
        // A notification titled with the office's name is posted before the chat opens, so the
        // later size of 0 shows that opening the chat removed it. Its channel is created first
        // because the builder names that channel.
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        notifications.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_HIGH));
        notifications.notify(1, new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setSmallIcon(R.drawable.app_icon).setContentTitle(OFFICE).build());

        row(conversations, R.id.item_title, OFFICE).performClick();
        // The click only records the intent; launch creates the chat activity from it.
        AC_CHAT chat = launch(AC_CHAT.class, shadowOf(main).getNextStartedActivity());
        RecyclerView messages = chat.findViewById(R.id.recycler_view);

        assertEquals(OFFICE, chat.getSupportActionBar().getTitle().toString());
        assertEquals(0, shadowOf(notifications).size());
        await(() -> messages.getChildCount() == 3);
        assertNotNull(row(messages, R.id.record_text, "نرجو متابعة خالد في مادة الرياضيات."));
        // In this single-sender chat, the first row's title view is GONE.
        assertEquals(View.GONE, messages.getChildAt(0).findViewById(R.id.record_title).getVisibility());
        // count declares InterruptedException, so the condition catches it and rethrows it as
        // AssertionError, failing the test.
        await(() -> {
            try {
                return count("SELECT COUNT(*) FROM Messages WHERE sender_id = '1' AND is_seen = unicode('y')") == 3;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // The tab badge drops from 4 to 1: the office's 3 messages are seen, the teacher's 1 is
        // not.
        await(() -> "1".equals(tabBadge(main).getText().toString()));
        assertEquals(0, count("SELECT COUNT(*) FROM Sessions WHERE sender_id = '1'"));
        assertEquals(1, count("SELECT COUNT(*) FROM Messages WHERE sender_id = '2' AND is_seen = unicode('f')"));
    }

    @Test
    public void selectedMessagesAreDeletedAfterConfirmation() throws Exception {
        AC_MAIN main = signedInMain();
        row(pulledConversations(main), R.id.item_title, OFFICE).performClick();
        AC_CHAT chat = launch(AC_CHAT.class, shadowOf(main).getNextStartedActivity());
        RecyclerView messages = chat.findViewById(R.id.recycler_view);
        await(() -> messages.getChildCount() == 3);

        // A long click on the first message starts selection with it, and a plain click on the
        // third adds it.
        messages.getChildAt(0).findViewById(R.id.record_root).performLongClick();
        messages.getChildAt(2).findViewById(R.id.record_root).performClick();
        // Row 2's check mark is awaited and row 1 must stay unchecked, so exactly rows 0 and 2 are
        // selected.
        await(() -> messages.getChildCount() == 3 && messages.getChildAt(2).findViewById(R.id.record_check).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, messages.getChildAt(1).findViewById(R.id.record_check).getVisibility());
        chat.findViewById(R.id.action_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // 3 messages less the 2 selected leaves 1, the middle message, and the table agrees.
        await(() -> messages.getChildCount() == 1);
        assertEquals("نرجو متابعة خالد في مادة الرياضيات.",
                ((TextView) messages.getChildAt(0).findViewById(R.id.record_text)).getText().toString());
        assertEquals(1, count("SELECT COUNT(*) FROM Messages WHERE sender_id = '1'"));
        assertEquals("تمت عملية الحذف بنجاح", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStudentsChatListsTheMessagesAboutThatStudentWithTheirSenders() throws Exception {
        // Added before the first pull, so it arrives with the seeded messages: 4 + 1 = 5 unread in
        // the tab badge.
        SchoolServer.addMessage("1001", "1", OFFICE, "2001001", "أحمد مرشح لرحلة المتفوقين");
        AC_MAIN main = signedInMain();
        pull(tab(main, 0));
        await(() -> "5".equals(tabBadge(main).getText().toString()));
        Fragment students = tab(main, 1);
        RecyclerView list = students.requireView().findViewById(R.id.students_list);
        await(() -> row(list, R.id.item_title, "أحمد محمد العمري") != null);

        // A long click on a student row opens a sheet, and its chat entry starts AC_CHAT for that
        // student.
        row(list, R.id.item_title, "أحمد محمد العمري").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sheet_chat).performClick();
        AC_CHAT chat = launch(AC_CHAT.class, shadowOf(main).getNextStartedActivity());
        RecyclerView messages = chat.findViewById(R.id.recycler_view);

        // Two messages concern this student: the teacher's and the office's added above. The
        // subtitle names the student, and each row's title names its sender.
        await(() -> messages.getChildCount() == 2);
        assertEquals("أحمد محمد العمري", chat.getSupportActionBar().getSubtitle().toString());
        assertNotNull(row(messages, R.id.record_title, TEACHER));
        assertNotNull(row(messages, R.id.record_text, "أحمد مرشح لرحلة المتفوقين"));
    }
}
