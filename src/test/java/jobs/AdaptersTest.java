/*
 * Robolectric tests that place CardListAdapter and EmptyAdapter in a full-screen RecyclerView on a
 * plain activity and inspect the bound rows. Layout and Glide image loads complete asynchronously.
 * Each test therefore first waits, through AppTest.await, for the view holders or drawables it
 * reads, then asserts on texts, drawables and image max heights.
 */
package jobs;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norrovik.school.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import app.adapter.CardListAdapter;
import app.adapter.EmptyAdapter;
import app.news.Article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AdaptersTest extends AppTest {

    /**
     * Builds an Article by setting its public fields directly.
     */
    private static Article article(String title, String subtitle, String imageUrl) {
        Article a = new Article();
        a.title = title;
        a.subtitle = subtitle;
        a.imageUrl = imageUrl;
        return a;
    }

    /**
     * Without a layout manager the RecyclerView lays out no rows. The full-size layout params give
     * it room to bind the items.
     */
    private static RecyclerView list(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return list;
    }

    /**
     * findViewHolderForAdapterPosition is null until the row is laid out, so callers wait for it
     * first.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsShowTheArticleAndItsImage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first article has a remote image URL and the second an empty one, so both image
        // paths of the adapter are bound.
        RecyclerView list = list(activity, new CardListAdapter(Glide.with(activity), Arrays.asList(
                article("يوم علمي مفتوح", "معرض لمشاريع الطلاب", "http://127.0.0.1:8642/img/slide1.png"),
                article("رحلة مدرسية", "لطلاب المرحلة المتوسطة", "")), activity));
        // Waiting for position 1 means both rows are bound before their texts are read.
        await(() -> list.findViewHolderForAdapterPosition(1) != null);

        assertEquals("يوم علمي مفتوح", text(list, 0, R.id.card_title));
        assertEquals("معرض لمشاريع الطلاب", text(list, 0, R.id.item_subtitle));
        assertEquals("لطلاب المرحلة المتوسطة", text(list, 1, R.id.item_subtitle));
        ImageView remote = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_image);
        ImageView local = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_image);
        // Both rows end up with a drawable, including the row with an empty URL.
        await(() -> remote.getDrawable() != null && local.getDrawable() != null);
        // The remote image keeps ImageView's unbounded default max height. The empty-URL row is
        // capped at 200 dp, converted with a truncating cast; at density 1.5 that is 300 px.
        assertEquals(Integer.MAX_VALUE, remote.getMaxHeight());
        assertEquals((int) (200 * activity.getResources().getDisplayMetrics().density), local.getMaxHeight());
    }

    @Test
    public void theEmptyAdapterLeavesItsRowsBlank() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = list(activity, new EmptyAdapter(Glide.with(activity),
                Arrays.asList(article("رحلة مدرسية", "لطلاب المرحلة المتوسطة", "")), activity));
        // EmptyAdapter binds the row but leaves both texts empty and sets no image, even though
        // the article has text.
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("", text(list, 0, R.id.card_title));
        assertEquals("", text(list, 0, R.id.item_subtitle));
        assertNull(((ImageView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_image)).getDrawable());
    }
}
