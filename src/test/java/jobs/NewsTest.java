/*
 * Robolectric tests of the news list and detail screens, plus the share and about items of the
 * main screen's drawer. The list is reached through the main screen's news button, loads from
 * SchoolServer, and shows its error view when the server is stopped. It is read back through count
 * and text. pull drives a real drag on the SwipeRefreshLayout instead of calling its listener, so
 * the offline snackbar comes through the same path a finger takes.
 */
package jobs;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.norrovik.school.ACTIVITIES.AC_MAIN;
import com.norrovik.school.ACTIVITIES.AC_NEWS_DETAIL;
import com.norrovik.school.ACTIVITIES.AC_NEWS_LIST;
import com.norrovik.school.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import app.home.InfoDialogFragment;
import schoolserver.SchoolServer;

import static jobs.HomeTabTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTest {

    static AC_NEWS_LIST openList() {
        // click returns the intent the news button started, and launching it opens the list as a
        // user reaches it.
        return launch(AC_NEWS_LIST.class, click(launch(AC_MAIN.class, new Intent()), R.id.btnNews));
    }

    /**
     * Counts adapter items, including items not laid out yet.
     */
    static int count(AC_NEWS_LIST list) {
        return ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    static String text(View root, int id) {
        View view = root.findViewById(id);
        // Null when the view is absent; a view that is present must be a TextView, or the cast
        // fails.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /**
     * A finger pulling the list down. The spinner's settling animation then ends: Robolectric runs
     * it without calling the view's onAnimationEnd, which a phone calls and which starts the refresh.
     */
    static void pull(AC_NEWS_LIST list) throws Exception {
        View swipe = list.findViewById(R.id.swipe_refresh);
        // Every event shares the down time t, and event times are offsets from it.
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves at y = 20, 165, 310, 455 and 600, each 145 px lower than the last, timed t + 2,
        // 16, 31, 45 and 60 ms (y / 10 in integer division). That is a 590 px drag below the down
        // point at 10.
        for (int y = 20; y <= 600; y += 145) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y / 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts at the last position, 100 ms after the down.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 600, 0));
        // One second of main-looper time lets the spinner's settling animation run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // mCircleView is SwipeRefreshLayout's private spinner view. Its onAnimationEnd is
        // protected on View, hence the reflection on both.
        Field circle = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
        circle.setAccessible(true);
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(circle.get(swipe));
    }

    @Test
    public void aRowThatFailsToParseEndsTheLoadingWithTheRowsBeforeIt() throws Exception {
        // The first row is complete. The second has only N_ID and TITLE, so parsing it fails.
        answer("json/news_list.php", "{\"result\":[{\"N_ID\":\"1\",\"TITLE\":\"Trip\",\"N_TIME\":\"2026-9-1 08:00\","
                + "\"INTRO\":\"i\",\"CONTENT\":\"c\",\"S_IMG\":\"\",\"B_IMG\":\"\"},{\"N_ID\":\"2\",\"TITLE\":\"Exams\"}]}");
        AC_NEWS_LIST list = launch(AC_NEWS_LIST.class, new Intent());
        // Loading ends, with the progress bar gone and the first row kept instead of an empty
        // list.
        await(() -> list.findViewById(R.id.progress_bar).getVisibility() == View.GONE && count(list) == 1);
    }

    @Test
    public void newsButtonListsTheServersNewsAndACardOpensItsDetail() throws Exception {
        AC_NEWS_LIST list = openList();
        await(() -> count(list) == 6);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Position 1 is the item whose detail is opened below.
        View card = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("رحلة مدرسية", text(card, R.id.news_title));
        // The server's image on the card; the item that names none (the next one) shows none.
        ImageView image = card.findViewById(R.id.news_image);
        await(() -> image.getDrawable() != null);
        card.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Position 2 may not be laid out yet, so scrolling makes the RecyclerView bind a holder
        // for it.
        rv.scrollToPosition(2);
        await(() -> rv.findViewHolderForAdapterPosition(2) != null);
        assertNull(((ImageView) rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.news_image)).getDrawable());
        // The card passes its news id under n_id; 5 is the id of the item at position 1.
        assertEquals(5, intent.getLongExtra("n_id", 0));
        View page = launch(AC_NEWS_DETAIL.class, intent).getWindow().getDecorView();
        await(() -> "رحلة مدرسية".equals(text(page, R.id.title_text)));
        assertTrue(text(page, R.id.content_text).startsWith("نظمت المدرسة رحلة ترفيهية"));
        await(() -> ((ImageView) page.findViewById(R.id.image)).getDrawable() != null);
        // The image, the title and the start of the text on the first screen.
        shadowOf(Looper.getMainLooper()).idle();
        // getLocationInWindow fills x and y. A y below the page height means the content text
        // starts on the first screen.
        int[] at = new int[2];
        page.findViewById(R.id.content_text).getLocationInWindow(at);
        assertTrue(at[1] < page.getHeight());
    }

    @Test
    public void errorViewUntilRetryWithTheServerBackThenTheCacheOfflineAndPullToRefresh() throws Exception {
        // The server is down from the start and nothing is kept yet, so the error view shows.
        SchoolServer.stop();
        AC_NEWS_LIST list = openList();
        View error = list.findViewById(R.id.errorLayout);
        await(() -> error.getVisibility() == View.VISIBLE);

        SchoolServer.start();
        // Clicking the error view retries the load.
        error.performClick();
        await(() -> count(list) == 6);
        assertEquals(View.GONE, error.getVisibility());

        SchoolServer.stop();
        // A new list opened with the server down still shows all 6, from what the earlier load
        // kept.
        assertEquals(6, count(openList()));
        // Frames follow the clock, as on a phone (unpaused, each of Robolectric's frames moves the
        // clock on, and the spinner's frames would run the snackbar's time out at once).
        ShadowChoreographer.setPaused(true);
        pull(list);
        View decor = list.getWindow().getDecorView();
        // The snackbar's text view id comes from the Material library's resources, not the app's.
        await(() -> "جهازك غير متصل بشبكة الانترنت".equals(text(decor, com.google.android.material.R.id.snackbar_text)));
    }

    @Test
    public void drawerSharesTheAppThroughAChooser() {
        AC_MAIN main = launch(AC_MAIN.class, new Intent());
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.menuShare, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent under EXTRA_INTENT, with subject and body taken
        // from app strings.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(main.getString(R.string.share_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(main.getString(R.string.share_body), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void drawerAboutShowsTheVersion() {
        AC_MAIN main = launch(AC_MAIN.class, new Intent());
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.menuAbout, 0);
        // The about dialog arrives through a fragment transaction, and idling commits it so
        // findFragmentByTag can see it under "modal".
        shadowOf(Looper.getMainLooper()).idle();
        Fragment about = main.getSupportFragmentManager().findFragmentByTag("modal");
        assertTrue(about instanceof InfoDialogFragment);
        assertTrue(text(about.getView(), R.id.content_text).startsWith("الإصدار 1.0\n"));
    }
}
