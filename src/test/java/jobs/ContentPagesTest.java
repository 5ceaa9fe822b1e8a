/*
 * Robolectric tests of the main screen's information buttons and the pages they open, run against
 * the test server that AppTest starts. HomeTabTest.click returns the Intent a button started, and
 * the test launches that Intent itself. This lets each test check both the Intent's extras and the
 * screen built from it. The branch test also registers a maps activity in the shadow package
 * manager, so that the detail screen's map button becomes visible.
 */
package jobs;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TableLayout;
import android.widget.TextView;

import com.norrovik.school.ACTIVITIES.AC_BRAN_DETAIL;
import com.norrovik.school.ACTIVITIES.AC_BRAN_MAIN;
import com.norrovik.school.ACTIVITIES.AC_CONTENT;
import com.norrovik.school.ACTIVITIES.AC_CONTENT_RR;
import com.norrovik.school.ACTIVITIES.AC_MAIN;
import com.norrovik.school.ACTIVITIES.AC_OK;
import com.norrovik.school.ACTIVITIES.AC_SCHOOL_MANAGERS;
import com.norrovik.school.R;

import org.junit.Test;

import static jobs.HomeTabTest.click;
import static jobs.HomeTabTest.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContentPagesTest extends AppTest {

    /**
     * Text of the TextView with this id in the activity.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void contentButtonsOpenTheirPagesAndTheWorkerKeepsTheServersContent() throws Exception {
        AC_MAIN main = launch(AC_MAIN.class, new Intent());
        // Four parallel arrays indexed together: the i-th button's expected title, content code
        // and bundled text resource.
        int[] buttons = {R.id.btnContent1, R.id.btnSchoolInLines, R.id.btnRr, R.id.btnFeatures};
        String[] titles = {"عن المدرسة", "المدرسة في سطور", "الرؤية والرسالة والأهداف", "مميزاتنا"};
        String[] codes = {"content_1", "school_in_lines", "r_r", "features"};
        int[] bundled = {R.string.content1_text, R.string.school_in_lines_text, R.string.rr_text, R.string.features_text};
        for (int i = 0; i < 4; i++) {
            Intent page = click(main, buttons[i]);
            assertEquals(AC_CONTENT.class.getName(), page.getComponent().getClassName());
            assertEquals(titles[i], page.getStringExtra("ac_title"));
            assertEquals(codes[i], page.getStringExtra("content_code"));
            // The Intent carries the bundled text, so the page has content before the server
            // answers.
            assertEquals(main.getString(bundled[i]), page.getStringExtra("content"));
        }

        AC_CONTENT content = launch(AC_CONTENT.class, click(main, R.id.btnContent1));
        assertEquals("عن المدرسة", content.getSupportActionBar().getTitle().toString());
        // The bundled text is shown at once.
        assertTrue(text(content, R.id.content_text).startsWith("كلمة المدرسة"));
        // Waits until the server's answer for content_1 has been saved in the preference that
        // HomeTabTest.pref reads.
        await(() -> pref("content_1").startsWith("<h3>عن المدرسة</h3>"));
        // A second launch shows the saved server text instead of the bundled one.
        AC_CONTENT next = launch(AC_CONTENT.class, click(main, R.id.btnContent1));
        assertTrue(text(next, R.id.content_text).contains("مدارس تعليمية بفرعين"));
    }

    @Test
    public void schoolManagersButtonShowsTheServersTable() throws Exception {
        Intent intent = click(launch(AC_MAIN.class, new Intent()), R.id.btnSchoolManagers);
        AC_SCHOOL_MANAGERS managers = launch(AC_SCHOOL_MANAGERS.class, intent);
        TableLayout table = managers.findViewById(R.id.record_table);
        // Waits until the server's table has been rendered into five child rows.
        await(() -> table.getChildCount() == 5);
        assertEquals("إدارة المدرسة", managers.getSupportActionBar().getTitle().toString());
        // The expected name may sit in any cell, so every cell of the second row is checked.
        android.view.ViewGroup row = (android.view.ViewGroup) table.getChildAt(1);
        boolean found = false;
        for (int i = 0; i < row.getChildCount(); i++) {
            found |= ((TextView) row.getChildAt(i)).getText().toString().equals("أ. عبدالله سالم الصبري");
        }
        assertTrue(found);
    }

    @Test
    public void branchesOpenTheirDetailWithAMapButtonOnlyWhenAMapsAppResolves() {
        Intent intent = click(launch(AC_MAIN.class, new Intent()), R.id.btnBranches);
        AC_BRAN_MAIN branches = launch(AC_BRAN_MAIN.class, intent);
        // Robolectric records the started activity instead of opening it; getNextStartedActivity
        // then returns that Intent.
        branches.findViewById(R.id.boys_branch).performClick();
        Intent boys = shadowOf(branches).getNextStartedActivity();
        AC_BRAN_DETAIL detail = launch(AC_BRAN_DETAIL.class, boys);
        // The expected title ends with a space, exactly as the screen sets it.
        assertEquals("فرع البنين ", detail.getSupportActionBar().getTitle().toString());
        // No app handles the map Intent by default, so the map button stays hidden.
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.map_button).getVisibility());
        branches.findViewById(R.id.girls_branch).performClick();
        AC_BRAN_DETAIL girls = launch(AC_BRAN_DETAIL.class, shadowOf(branches).getNextStartedActivity());
        assertEquals("فرع البنات ", girls.getSupportActionBar().getTitle().toString());
        assertEquals(android.view.View.GONE, girls.findViewById(R.id.map_button).getVisibility());

        // Registers an activity in the maps package with a VIEW/DEFAULT filter, so that the map
        // Intent resolves.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(detail.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(detail.getPackageManager()).addIntentFilterForActivity(maps, filter);
        // The detail screen is launched again from the same Intent; the map button's visibility is
        // decided when the screen is created.
        AC_BRAN_DETAIL withMaps = launch(AC_BRAN_DETAIL.class, boys);
        assertEquals(android.view.View.VISIBLE, withMaps.findViewById(R.id.map_button).getVisibility());
        withMaps.findViewById(R.id.map_button).performClick();
        Intent map = shadowOf(withMaps).getNextStartedActivity();
        // The started Intent targets the maps package and carries the map_uri string as its data.
        assertEquals("com.google.android.apps.maps", map.getPackage());
        assertEquals(withMaps.getString(R.string.map_uri), map.getDataString());
    }

    @Test
    public void visionPageAndOkScreenOpenByTheirIntents() {
        // The vision page needs no extras; its three texts come from string resources.
        AC_CONTENT_RR rr = launch(AC_CONTENT_RR.class, new Intent());
        assertEquals(rr.getString(R.string.vision), text(rr, R.id.vision_text));
        assertEquals(rr.getString(R.string.mission), text(rr, R.id.mission_text));
        assertEquals(rr.getString(R.string.goals), text(rr, R.id.goals_text));

        // AC_OK shows the message extra, and its OK button finishes the screen.
        AC_OK ok = launch(AC_OK.class, new Intent().putExtra("message", "تم الحفظ"));
        assertEquals("تم الحفظ", text(ok, R.id.messageText));
        ok.findViewById(R.id.okButton).performClick();
        assertTrue(ok.isFinishing());
    }
}
