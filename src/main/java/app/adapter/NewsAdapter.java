/*
 * Shows News items in a RecyclerView as fixed-size cards whose images come from the injected Glide
 * RequestManager, and opens a detail screen when a card is tapped. The viewType byte given to the
 * constructor picks either a compact or a full-width layout for every row, and onCreateViewHolder
 * sizes each card from the screen's shorter side. bindNews fills the title and image for each
 * position. NewsViewHolder's click handler reads the list again at click time and starts the
 * detail activity with the news id and title as extras.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.norrovik.school.ACTIVITIES.AC_NEWS_DETAIL;

import app.news.News;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import utils.DisplayUtils;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter {

    private List items;
    private Context context;
    /**
     * Sets the layout for all rows: 1 selects item_news and any other value selects
     * item_news_full. The viewType parameter of onCreateViewHolder is not consulted.
     */
    private byte viewType;
    private RequestManager imageLoader;

    public NewsAdapter(RequestManager imageLoader, List items, byte viewType, Context context){
        this.items = items;
        this.viewType = viewType;
        this.context = context;
        this.imageLoader = imageLoader;
    }

    public void setItems(List items) {
        this.items = items;
    }

    /**
     * Non-static so the click handler can read the adapter's current items list.
     */
    class NewsViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView imageView;
        ContentLoadingProgressBar progressView;

        NewsViewHolder(View v) {
            super(v);
            imageView = v.findViewById(ViewIds.news_image);
            titleView = v.findViewById(ViewIds.news_title);
            progressView = v.findViewById(ViewIds.news_progress);

            // The listener is attached once per holder rather than on each bind, so the position
            // is resolved only when the click happens.
            v.setOnClickListener(v1 -> openDetail(v,v1));
        }

        private void openDetail(View v, View v1) {
            // getAdapterPosition() is the holder's current position; an item removed while the click is
            // handled has none, and that click opens nothing.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            final News news = (News) items.get(getAdapterPosition());
            Intent i = new Intent(v.getContext(), AC_NEWS_DETAIL.class);
            // Passes the id and title under the keys n_id and n_title.
            i.putExtra("n_id",news.id);
            i.putExtra("n_title",news.title);
            v.getContext().startActivity(i);
        }
    }

    public void bindNews(final NewsViewHolder vh, final int pos) {
        try {
            final News item = (News) items.get(pos);
            vh.titleView.setText(item.title);
            if (!item.imageUrl.equals("")) {
                final String url = item.imageUrl;
                final RequestOptions options = RequestOptions.centerCropTransform()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .encodeFormat(Bitmap.CompressFormat.JPEG);

                this.imageLoader
                        .load(url)
                        .apply(options)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(vh.imageView);

            } else {
                // With no image URL, clear cancels any load still pending for this recycled holder
                // and removes its previous picture.
                this.imageLoader.clear(vh.imageView);
            }

            // Mirrors the progress indicator horizontally in right-to-left layouts.
            if(DisplayUtils.isRtl(context)) {
                vh.progressView.setRotationY(180);
            }

        } catch (Exception ex) {
            // Ignore binding errors
        }

    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        try {
            CardView cv;
            if(this.viewType == 1) {
                v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_news, parent, false);
                cv = v.findViewById(ViewIds.news_card);
                // Uses the screen's shorter side so the card keeps the same width in portrait and
                // landscape. Equal sides take the else branch, which gives the same value.
                if(DisplayUtils.getScreenWidth() < DisplayUtils.getScreenHeight()) {
                    cv.getLayoutParams().width =
                            DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(parent.getContext(),40);
                } else {
                    cv.getLayoutParams().width =
                            DisplayUtils.getScreenHeight() - DisplayUtils.dpToPx(parent.getContext(),40);
                }

                // Height is 65% of width, truncated: if the shorter side is 1080px and dpToPx(40)
                // returns 105, width is 975 and height is (int) 633.75 = 633.
                cv.getLayoutParams().height = (int)(cv.getLayoutParams().width * 0.65);

            } else {
                // The full layout subtracts only 10dp from the shorter side instead of 40dp.
                v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_news_full, parent, false);
                cv = v.findViewById(ViewIds.news_card);
                if(DisplayUtils.getScreenWidth() < DisplayUtils.getScreenHeight()) {
                    cv.getLayoutParams().width =
                            DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(parent.getContext(),10);
                } else {
                    cv.getLayoutParams().width =
                            DisplayUtils.getScreenHeight() - DisplayUtils.dpToPx(parent.getContext(),10);
                }
                cv.getLayoutParams().height = (int)(cv.getLayoutParams().width * 0.65);
            }
        }catch (Exception ex) {

        }
        NewsViewHolder vh = new NewsViewHolder(v);
        return  vh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       bindNews((NewsViewHolder) holder, position);
    }

}
