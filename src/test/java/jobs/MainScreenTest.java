/*
 * Robolectric tests of the main activity as a guest. They check the three tabs and the fragment
 * behind each one, the selected tab and its colour, the drawer's visible items, and the unread
 * count that a stored chat session puts on the messages tab.
 */
package jobs;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.norrovik.school.ACTIVITIES.AC_MAIN;
import com.norrovik.school.DB_ROOM.App_DB;
import com.norrovik.school.R;

import org.junit.Test;

import java.util.Date;

import app.home.HomeFragment;
import app.home.LoginOptionsFragment;
import app.home.MessageListFragment;
import app.messages.ChatSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainScreenTest extends AppTest {

    @Test
    public void guestSeesThreeTabsWithHomeSelectedAndNoUserItems() {
        AC_MAIN main = launch(AC_MAIN.class, new Intent());
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager pager = main.findViewById(R.id.viewPager);

        assertEquals(3, tabs.getTabCount());
        // Position 2, the home fragment, is selected at start. Position 0 holds the messages and
        // position 1 the login options shown to a guest.
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals("الرسائل", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_title)).getText().toString());
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof MessageListFragment);
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof LoginOptionsFragment);
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof HomeFragment);
        // Remote Config's defaults colour the tabs.
        TextView selected = tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_title);
        // The selected tab's title is expected in white, the colour that comes from those
        // defaults.
        assertEquals(Color.parseColor("#FFFFFF"), selected.getCurrentTextColor());

        NavigationView drawer = main.findViewById(R.id.navigationView);
        // Logout and send-notes stay hidden for a guest, while share remains visible.
        assertFalse(drawer.getMenu().findItem(R.id.menuLogout).isVisible());
        assertFalse(drawer.getMenu().findItem(R.id.menuSendNotes).isVisible());
        assertTrue(drawer.getMenu().findItem(R.id.menuShare).isVisible());
    }

    @Test
    public void unreadSessionsShowTheirCountOnTheMessagesTab() throws Exception {
        // Room by default rejects database access on the main thread, hence offMain. The 3 passed
        // to the session is expected to reappear as the badge text.
        offMain(() -> App_DB.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).chatSessionDao()
                .insert(new ChatSession((byte) 2, "7", "-1", "الإدارة", "", 3, "", new Date())));
        AC_MAIN main = launch(AC_MAIN.class, new Intent());
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        TextView badge = tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_badge);

        // The badge is filled asynchronously, so its visibility is awaited before its text is
        // read.
        await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("3", badge.getText().toString());
    }
}
