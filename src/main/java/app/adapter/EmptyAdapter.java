/*
 * Supplies RecyclerView rows that each show the item_empty layout as inflated, one row per element
 * of the list passed to the constructor. EmptyViewHolder looks up the same child views as the card
 * holder, but bindEmpty never writes to them, so the list only decides how many rows appear.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.List;
import java.util.Objects;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class EmptyAdapter extends RecyclerView.Adapter {

    /**
     * Only its size and the nullness of its elements are consulted; the elements' contents are
     * never read.
     */
    private List items;
    private final Context context;
    private final RequestManager imageLoader;

    public EmptyAdapter(RequestManager imageLoader, List items, Context context) {
        this.items = items;
        this.context = context;
        this.imageLoader = imageLoader;
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView subtitleView;
        ImageView imageView;
        View marginView;

        LinearLayout contentLayout;

        EmptyViewHolder(View v) {
            super(v);
            imageView = v.findViewById(ViewIds.card_image);
            titleView = v.findViewById(ViewIds.card_title);
            contentLayout = v.findViewById(ViewIds.card_content);
            marginView = v.findViewById(ViewIds.card_container);
            subtitleView = v.findViewById(ViewIds.item_subtitle);
        }

    }

    /**
     * items.get(pos) runs first, so an out-of-range position or a null element throws before the
     * unconditional throw, and every path ends through the catch.
     */
    public void bindEmpty(final EmptyViewHolder vh, final int pos) {
        try {
            // Binding always ends in an exception, which is ignored.
            Objects.requireNonNull(items.get(pos));
            TextView titleView = vh.titleView;
            throw null;
        }catch (Exception ex) {
            return;
        }

    }

    @Override
    public EmptyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Starting at null keeps v definitely assigned for the holder constructor if inflation
        // throws.
        View v = null;
        EmptyViewHolder vh;
        try {
            v = LayoutInflater.from(context).inflate(LayoutIds.item_empty, parent, false);
        }catch (Exception ex) {

        }
        vh = new EmptyViewHolder(v);
        return  vh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       bindEmpty((EmptyViewHolder) holder, position);
    }

}
