/*
 * Lists Student profiles in a RecyclerView with a name, optional department and class lines, and
 * an avatar. bindProfile hides empty text lines. It either loads the student's image URL through
 * the injected Glide RequestManager with a gender-based placeholder, or shows the gender-based
 * default avatar directly. Taps and long presses on a row go to the ClickListener set through
 * setOnItemClickListener, which ProfileViewHolder wires once when the holder is created.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;

import java.util.List;

import app.listeners.ClickListener;
import app.messages.Student;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class ProfileAdapter extends RecyclerView.Adapter {

    private List items;
    private ClickListener clickListener = null;
    private final RequestManager imageLoader;

    public ProfileAdapter(RequestManager imageLoader, List items, Context context){
        this.items = items;
        this.imageLoader = imageLoader;
    }

    public void setItems(List items) {
        this.items = items;
    }

    class ProfileViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView subtitleView;
        TextView detailView;
        ImageView imageView;

        ProfileViewHolder(View v) {
            super(v);
            // These handlers call clickListener directly, so setOnItemClickListener must run
            // before any row can be tapped.
            v.setOnClickListener(v1 -> onItemClick(v1));
            v.setOnLongClickListener(v1 -> onItemLongClick(v1));
            imageView = v.findViewById(ViewIds.profile_image);
            nameView = v.findViewById(ViewIds.item_title);
            subtitleView = v.findViewById(ViewIds.item_subtitle);
            detailView = v.findViewById(ViewIds.item_detail);
        }

        private void onItemClick(View v1) {
            // The position is read at click time and is RecyclerView.NO_POSITION (-1) if the item
            // is being removed.
            clickListener.onItemClick(v1, getAdapterPosition());
        }

        private boolean onItemLongClick(View v1) {
            clickListener.onItemLongClick(v1, getAdapterPosition());
            return true;
        }

    }

    public void bindProfile(final ProfileViewHolder vh, final int pos) {
        try {
            Student msg = (Student) items.get(pos);
            vh.nameView.setText(msg.stuName);

            // Both branches set visibility because a recycled holder may have hidden this view for
            // a previous student.
            if (msg.branDep.length() == 0) {
                vh.subtitleView.setVisibility(View.GONE);
            } else {
                vh.subtitleView.setVisibility(View.VISIBLE);
                vh.subtitleView.setText(msg.branDep);
            }

            if (msg.classDiv.length() == 0) {
                vh.detailView.setVisibility(View.GONE);
            } else {
                vh.detailView.setVisibility(View.VISIBLE);
                vh.detailView.setText(msg.classDiv);
            }

            // imgUrl must hold url#signature, split at the first '#': "a/b.jpg#7" loads "a/b.jpg"
            // with signature "7". Without a '#', substring(0, -1) throws and the catch leaves the
            // image as it was.
            if (!msg.imgUrl.equals("")) {
                String url = msg.imgUrl;
                final String signature = url.substring(url.indexOf("#") + 1);
                url = url.substring(0, url.indexOf("#"));
                // Any gender value other than 'M' or 'm' gets the female placeholder and avatar.
                if (msg.gender == 'M' || msg.gender == 'm') {
                    // The signature is part of Glide's cache key, so a new signature for the same
                    // URL fetches afresh instead of reusing the disk copy. override decodes at
                    // 120x120 pixels before center-cropping.
                    this.imageLoader
                            .load(url)
                            .placeholder(DrawableIds.avatar_male)
                            .override(120, 120)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .signature(new ObjectKey(signature))
                            .into(vh.imageView);
                } else {
                    this.imageLoader
                            .load(url)
                            .placeholder(DrawableIds.avatar_female)
                            .override(120, 120)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .signature(new ObjectKey(signature))
                            .into(vh.imageView);
                }

            } else {
                // Clearing first cancels any load still pending for this recycled holder, which
                // would otherwise replace the default avatar when it finished.
                this.imageLoader.clear(vh.imageView);

                if (msg.gender == 'M' || msg.gender == 'm') {
                    vh.imageView.setImageResource(DrawableIds.avatar_male);
                } else {
                    vh.imageView.setImageResource(DrawableIds.avatar_female);
                }
            }
        }catch (Exception ex) {

        }

    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_profile, parent, false);
        ProfileViewHolder vh = new ProfileViewHolder(v);
        return  vh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProfile((ProfileViewHolder) holder, position);
    }

    public Student getItem(int position) {
        return (Student) items.get(position);
    }

}
