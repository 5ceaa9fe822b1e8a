/*
 * Binds a list of Article objects to card rows in a RecyclerView. Each card shows a title, a
 * subtitle and an image loaded through the injected Glide RequestManager. onCreateViewHolder
 * inflates the card layout and CardViewHolder caches its child views. onBindViewHolder then passes
 * each holder to bindCard, which fills the text, chooses either the article's image URL or a
 * bundled default picture, and adds extra bottom margin to the last row.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.news.Article;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import utils.DisplayUtils;

public class CardListAdapter extends RecyclerView.Adapter {

    /**
     * A raw list read by position, which bindCard casts to Article, so an element of any other
     * type stops that row's bind at the cast.
     */
    private List items;
    private final Context context;
    private final RequestManager imageLoader;

    public CardListAdapter(RequestManager imageLoader, List items, Context context){
        this.items = items;
        this.context = context;
        this.imageLoader = imageLoader;
    }

    /**
     * Only swaps the reference. Nothing here notifies RecyclerView, so the caller must trigger a
     * notify before the new list is shown.
     */
    public void setItems(List items) {
        this.items = items;
    }

    static class CardViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView subtitleView;
        ImageView imageView;
        View marginView;

        LinearLayout contentLayout;

        CardViewHolder(View v) {
            super(v);
            imageView = v.findViewById(ViewIds.card_image);
            titleView = v.findViewById(ViewIds.card_title);
            contentLayout = v.findViewById(ViewIds.card_content);
            marginView = v.findViewById(ViewIds.card_container);
            subtitleView = v.findViewById(ViewIds.item_subtitle);
        }

    }

    public void bindCard(final CardViewHolder vh, final int pos) {
        // Any exception, such as a ClassCastException or a null imageUrl, ends the bind at that
        // step and is dropped, leaving the holder's later views as they were.
        try {
            final Article item = (Article) items.get(pos);
            vh.titleView.setText(item.title);
            vh.subtitleView.setText(item.subtitle);

            if (!item.imageUrl.equals("")) {
                final String url = item.imageUrl;
                // A holder recycled from a card with the default image loses that image's cap.
                vh.imageView.setMaxHeight(Integer.MAX_VALUE);
                // Fits the whole image inside the view without cropping, decodes to 32-bit colour
                // and stores transformed cache entries as JPEG.
                final RequestOptions options = RequestOptions.fitCenterTransform()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .encodeFormat(Bitmap.CompressFormat.JPEG);

                // DiskCacheStrategy.ALL keeps both the downloaded data and the transformed result
                // on disk, and the cross-fade animates the change from the holder's previous
                // image.
                this.imageLoader
                        .load(url)
                        .apply(options)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(vh.imageView);

            } else {

                final RequestOptions options = RequestOptions.fitCenterTransform()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .encodeFormat(Bitmap.CompressFormat.JPEG);

                this.imageLoader
                        .load(DrawableIds.default_card_image)
                        .apply(options)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(vh.imageView);
                // Only the default image is capped at 200dp.
                vh.imageView.setMaxHeight(DisplayUtils.dpToPx(context,200));
            }
            // Only the final row gets the 20dp bottom margin: with 5 items, only pos 4 equals 5 -
            // 1.
            if (pos == getItemCount() - 1) {
                final ViewGroup.MarginLayoutParams params =
                        (ViewGroup.MarginLayoutParams) vh.marginView.getLayoutParams();
                params.bottomMargin = DisplayUtils.dpToPx(context,20.0f);
            }
        }catch (Exception ex) {
            // Ignore binding errors
        }

    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Starting at null keeps v definitely assigned for the holder constructor even when
        // inflate throws.
        View v = null;
        CardViewHolder vh;
        try {
            v = LayoutInflater.from(context).inflate(LayoutIds.item_card, parent, false);
        }catch (Exception ex) {

        }
        vh = new CardViewHolder(v);
        return  vh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard((CardViewHolder) holder, position);
    }

}
