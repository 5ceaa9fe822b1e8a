/*
 * Robolectric tests of push messaging through FCM_Service. A push fetches new messages, stores
 * them, and posts one notification for each of the two senders, skipping the sender whose chat is
 * open. A new token is stored, sent to SchoolServer, and moves the topic subscription. The main
 * screen asks for a token when none is stored. Stored rows are read through MessagesTest.count,
 * and notifications by id through Robolectric's shadow of NotificationManager.
 */
package jobs;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.norrovik.school.ACTIVITIES.AC_CHAT;
import com.norrovik.school.ACTIVITIES.AC_MAIN;
import com.norrovik.school.R;
import com.norrovik.school.SERVICES.FCM_Service;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;

import schoolserver.SchoolServer;

import static jobs.MessagesTest.OFFICE;
import static jobs.MessagesTest.TEACHER;
import static jobs.MessagesTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    static Notification notification(int id) {
        // Null when no notification with that id is showing.
        return shadowOf(notifications()).getNotification(id);
    }

    static String text(Notification n, String key) {
        // Null for a missing notification, but a missing extra becomes the string "null" through
        // String.valueOf.
        return n == null ? null : String.valueOf(n.extras.getCharSequence(key));
    }

    static void push() {
        // Creates the service the way Android would and hands it a data message whose type is
        // new_message.
        Robolectric.buildService(FCM_Service.class).create().get()
                .onMessageReceived(new RemoteMessage(new HashMap<>(Collections.singletonMap("type", "new_message"))));
    }

    static SharedPreferences messagingStandIn() {
        // A separate preferences file whose "topics" set the tests compare with the expected
        // subscription.
        return RuntimeEnvironment.getApplication().getSharedPreferences("firebase_messaging_stand_in", Context.MODE_PRIVATE);
    }

    static int versionCode() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The package's versionCode, which the token test expects under REF_ONLINE_APP_VERSION.
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
    }

    @Test
    public void aPushFetchesStoresAndNotifiesUnlessThatSendersChatIsOpen() throws Exception {
        // Signed in as 1001 with a token, but no activity is started, so the push alone does the
        // fetch.
        prefs().edit().putString("REF_USER_ID", "1001").putString("TOKEN_ID", "token-of-1001").commit();
        push();
        // Id 1 carries the office (sender "1") and id 2 the teacher (sender "2"). The office
        // notification shows one of its three messages.
        await(() -> notification(2) != null && notification(1) != null && text(notification(1), Notification.EXTRA_TEXT).startsWith("تبدأ اختبارات"));
        assertEquals(OFFICE, text(notification(1), Notification.EXTRA_TITLE));
        assertEquals(TEACHER, text(notification(2), Notification.EXTRA_TITLE));
        assertEquals("نشكر أحمد على تميزه في مسابقة الحفظ.", text(notification(2), Notification.EXTRA_TEXT));
        // The literal ids of NotificationHelper name the notification icon and colour.
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("notification_icon", app.getResources().getResourceEntryName(notification(1).getSmallIcon().getResId()));
        assertEquals(app.getColor(R.color.notification_color), notification(1).color);
        // The push stored what a pull stores: 4 messages, 3 unread in the office's session, and
        // kept id 5.
        assertEquals(4, MessagesTest.count("SELECT COUNT(*) FROM Messages"));
        assertEquals(3, MessagesTest.count("SELECT unread_count FROM Sessions WHERE sender_id = '1'"));
        assertEquals("5", prefs().getString("LAST_MESSAGE_RECEIVED_ID", ""));

        AC_MAIN main = launch(AC_MAIN.class, new Intent());
        RecyclerView conversations = MessagesTest.tab(main, 0).requireView().findViewById(R.id.recycler_view);
        await(() -> MessagesTest.row(conversations, R.id.item_title, TEACHER) != null);
        // Opening the teacher's chat removes every notification and leaves that chat open for the
        // next push.
        MessagesTest.row(conversations, R.id.item_title, TEACHER).performClick();
        launch(AC_CHAT.class, shadowOf(main).getNextStartedActivity());
        assertEquals(0, shadowOf(notifications()).size());

        SchoolServer.addMessage("1001", "2", TEACHER, "2001001", "أحمد غائب اليوم");
        SchoolServer.addMessage("1001", "1", OFFICE, "", "غداً إجازة رسمية");
        // On the second push only notification 1 (the office) is posted. The teacher's chat is
        // open, so it gets none, yet its message is still stored once.
        push();
        await(() -> notification(1) != null);
        assertEquals("غداً إجازة رسمية", text(notification(1), Notification.EXTRA_TEXT));
        assertNull(notification(2));
        assertEquals(1, MessagesTest.count("SELECT COUNT(*) FROM Messages WHERE content = 'أحمد غائب اليوم'"));
    }

    @Test
    public void aNewTokenIsStoredAndSentAndTheTopicsMoveFromAllToAll2() throws Exception {
        // The flags start as if the token had been sent and the topics already moved.
        prefs().edit().putString("REF_USER_ID", "1001").putString("TOKEN_ID", "old-token-1001")
                .putBoolean("REF_IS_TOKEN_SENT", true).putBoolean("REF_IS_ALL_TOPIC_UNSUBSCRIBE", true)
                .putBoolean("REF_IS_ALL2_TOPIC_SUBSCRIBE", true).commit();
        // Subscribes to ALL so there is a topic to leave.
        FirebaseMessaging.getInstance().subscribeToTopic("ALL");

        // onNewToken stores the token before returning; sending it and the version reply arrive
        // later, so they are awaited.
        Robolectric.buildService(FCM_Service.class).create().get().onNewToken("new-token-1001");
        assertEquals("new-token-1001", prefs().getString("TOKEN_ID", ""));

        int version = versionCode();
        // Done when the server maps the new token to 1001 and REF_ONLINE_APP_VERSION equals the
        // package's versionCode.
        await(() -> "1001".equals(SchoolServer.userOfToken("new-token-1001")) && prefs().getInt("REF_ONLINE_APP_VERSION", 0) == version);
        assertTrue(prefs().getBoolean("REF_IS_TOKEN_SENT", false));
        assertTrue(prefs().getBoolean("REF_IS_ALL_TOPIC_UNSUBSCRIBE", false));
        assertTrue(prefs().getBoolean("REF_IS_ALL2_TOPIC_SUBSCRIBE", false));
        // ALL is dropped and ALL2 joined, leaving exactly {ALL2}, although the flags began true.
        assertEquals(Collections.singleton("ALL2"), messagingStandIn().getStringSet("topics", null));
    }

    @Test
    public void mainScreenGetsATokenWhenNoneIsStoredAndSendsIt() throws Exception {
        // Signed in as 1002 with no TOKEN_ID stored.
        prefs().edit().putString("REF_USER_ID", "1002").commit();
        launch(AC_MAIN.class, new Intent());
        // getResult throws unless the task has completed, so the token must be ready once launch
        // returns.
        String token = FirebaseMessaging.getInstance().getToken().getResult();

        assertEquals(token, prefs().getString("TOKEN_ID", ""));
        await(() -> "1002".equals(SchoolServer.userOfToken(token)) && prefs().getBoolean("REF_IS_TOKEN_SENT", false));
        assertEquals(Collections.singleton("ALL2"), messagingStandIn().getStringSet("topics", null));
    }
}
