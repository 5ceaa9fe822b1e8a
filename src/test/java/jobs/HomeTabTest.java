/*
 * Robolectric tests of the home tab inside the main activity. They cover the auto-advancing image
 * slider and the URLs it caches, the latest-news strip with its preference cache and no-news card,
 * the social buttons' intents and the info dialog. home() reaches the tab's view through the main
 * pager adapter. pref() reads the default shared preferences where the tab stores its caches.
 * frame() draws the window so that animated page changes can finish while a test waits on them.
 */
package jobs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norrovik.school.ACTIVITIES.AC_MAIN;
import com.norrovik.school.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.home.InfoDialogFragment;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabTest extends AppTest {

    static View home(AC_MAIN main) {
        ViewPager tabs = main.findViewById(R.id.viewPager);
        // Position 2 of the main pager is the home tab. The slider looked up below is a separate
        // ViewPager with the same id, nested inside that tab's view.
        return ((FragmentPagerAdapter) tabs.getAdapter()).getItem(2).getView();
    }

    static String pref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, "");
    }

    /** One frame drawn, as a phone draws on each vsync (Robolectric draws none; scrolls settle in draw). */
    static boolean frame(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // A bitmap the size of the decor view gives draw() a real canvas to render into. Returning
        // true lets the call lead an await condition joined with &&.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    /**
     * Both the lookup and the click go through the home tab's view. The button ids are resolved
     * inside that tab rather than across the whole activity.
     */
    static Intent click(AC_MAIN main, int id) {
        home(main).findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void sliderAdvancesLoopsAndShowsTheCachedUrlsNextTime() throws Exception {
        AC_MAIN main = launch(AC_MAIN.class, new Intent());
        ViewPager slider = home(main).findViewById(R.id.viewPager);
        // Eight pages with page 1 selected fit a looping slider whose first and last pages copy
        // the last and first real images, giving six images plus two copies. The steps below
        // confirm this: landing on 0 must end on 6, and landing on 7 must end on 1.
        assertEquals(8, slider.getAdapter().getCount());
        assertEquals(1, slider.getCurrentItem());
        // Five seconds of main-looper time must move the slider exactly one page, from 1 to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, slider.getCurrentItem());

        slider.setCurrentItem(0, true);
        // Every drawn frame lets the smooth scroll progress. The jump to the matching real page
        // can only be seen after the scroll has settled in a draw.
        await(() -> frame(main) && slider.getCurrentItem() == 6);
        slider.setCurrentItem(7, true);
        await(() -> frame(main) && slider.getCurrentItem() == 1);

        // Once three URLs are cached under REF_MAIN_SLIDER_URLS, a fresh launch shows 3 + 2 = 5
        // pages and again starts on page 1.
        await(() -> pref("REF_MAIN_SLIDER_URLS").split(",").length == 3);
        ViewPager next = home(launch(AC_MAIN.class, new Intent())).findViewById(R.id.viewPager);
        assertEquals(5, next.getAdapter().getCount());
        assertEquals(1, next.getCurrentItem());
    }

    @Test
    public void latestNewsComeFromTheServerAndTheCacheServesTheNextStartOffline() throws Exception {
        RecyclerView strip = home(launch(AC_MAIN.class, new Intent())).findViewById(R.id.rvNews);
        // Six items arrive from the test server. The same six are stored as a JSON array under
        // REF_LAST_NEWS, which is what the offline launch below depends on.
        await(() -> strip.getAdapter().getItemCount() == 6);
        assertEquals(6, new JSONArray(pref("REF_LAST_NEWS")).length());
        TextView first = strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.news_title);
        assertEquals("جدول اختبارات الفصل الأول", first.getText().toString());
        ImageView image = strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.news_image);
        // The image fills in after the title, so it gets its own wait.
        await(() -> image.getDrawable() != null);

        // With the server stopped, the second launch can only fill the strip from the cached
        // array. The no-news card must therefore stay hidden.
        SchoolServer.stop();
        View offline = home(launch(AC_MAIN.class, new Intent()));
        assertEquals(6, ((RecyclerView) offline.findViewById(R.id.rvNews)).getAdapter().getItemCount());
        assertEquals(View.GONE, offline.findViewById(R.id.cardNoNews).getVisibility());
    }

    @Test
    public void aRecreatedHomeViewStillSlidesOncePerFiveSeconds() throws Exception {
        Fragment home = MessagesTest.tab(launch(AC_MAIN.class, new Intent()), 2);
        // The two detach calls leave the fragment with a new view. Five seconds later the slider
        // in that view must be one step on, at 2, not further.
        detach(home, true);
        detach(home, false);
        ViewPager slider = home.requireView().findViewById(R.id.viewPager);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, slider.getCurrentItem());
    }

    @Test
    public void aNewsAnswerWithoutAListEndsTheLoadingWithTheNoNewsCard() throws Exception {
        // The reply has a result field but no list. It must still stop the progress view and bring
        // up the no-news card, and both conditions are awaited together.
        answer("json/news_list.php", "{\"result\":\"ERROR\"}");
        View home = home(launch(AC_MAIN.class, new Intent()));
        await(() -> home.findViewById(R.id.cardNoNews).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.prgLoading).getVisibility() != View.VISIBLE);
    }

    @Test
    public void noNewsCardWhenNothingLoads() throws Exception {
        // With no server and nothing cached, the card appears and the strip stays empty.
        SchoolServer.stop();
        View home = home(launch(AC_MAIN.class, new Intent()));
        await(() -> home.findViewById(R.id.cardNoNews).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rvNews)).getAdapter().getItemCount());
    }

    @Test
    public void socialButtonsOpenTheWebPagesOrTheInstalledApp() {
        AC_MAIN main = launch(AC_MAIN.class, new Intent());
        // With none of the apps installed, each button opens its web address through ACTION_VIEW.
        Intent whatsApp = click(main, R.id.btnWhatsapp);
        assertEquals(Intent.ACTION_VIEW, whatsApp.getAction());
        assertEquals("https://wa.me/967777000000", whatsApp.getDataString());
        assertEquals("https://www.facebook.com/100000000000001", click(main, R.id.btnFacebook).getDataString());
        assertEquals("https://www.instagram.com/norrovik.school", click(main, R.id.btnInstagram).getDataString());
        assertEquals("https://www.youtube.com/@norrovikschool", click(main, R.id.btnYoutube).getDataString());

        // Registering a package under the Instagram app's name makes the same button target that
        // app, with its own URI scheme, instead of the web page.
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(main.getPackageManager()).installPackage(instagram);
        Intent app = click(main, R.id.btnInstagram);
        assertEquals("com.instagram.android", app.getPackage());
        assertEquals("instagram://user?username=norrovik.school", app.getDataString());
    }

    @Test
    public void infoButtonShowsTheInfoDialog() {
        AC_MAIN main = launch(AC_MAIN.class, new Intent());
        home(main).findViewById(R.id.btnInfo).performClick();
        // Idling the main looper lets the pending fragment transaction run. Without it, the lookup
        // by the "modal" tag would find no dialog yet.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("modal");
        assertTrue(dialog instanceof InfoDialogFragment);
        assertEquals("معلومات عامة", ((TextView) dialog.getView().findViewById(R.id.title_text)).getText().toString());
        assertEquals(main.getString(R.string.info_text), ((TextView) dialog.getView().findViewById(R.id.content_text)).getText().toString());
    }
}
