package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import utils.DisplayUtils;

/**
 * Pager that shows either image strings or drawable resource ids, depending on pageType.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private String pageType;
    /**
     * Each string must contain '#'; the part before it is loaded and the part after it is the
     * cache signature.
     */
    private List stringPages; // Image strings in the form url#signature
    private List resourcePages; // Drawable resource ids (Integer)

    public ImagePagerAdapter(Context context, String pageType) {
        super();
        this.context = context;
        this.pageType = pageType;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The list for the other page type is not touched; getCount reads only the list that matches
     * pageType.
     */
    public void setStringItems(List items) {
        this.stringPages = items;
        notifyDataSetChanged();
    }

    public void setResourceItems(List items) {
        this.resourcePages = items;
        notifyDataSetChanged();
    }

    /**
     * Any type other than "str" counts resourcePages, so that list must be set or this throws a
     * NullPointerException.
     */
    @Override
    public int getCount() {
        // Return the number of pages based on the selected page type.
        return pageType.equals("str") ? stringPages.size() : resourcePages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Create a LayoutInflater to inflate the item layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View view = inflater.inflate(LayoutIds.item_image_page, container, false);

        final ImageView imageView = view.findViewById(ViewIds.page_image);

        RequestBuilder requestBuilder;
        // Use Glide to load the image based on the page type
        if (pageType.equals("int")) {
            requestBuilder = Glide.with(context.getApplicationContext())
                    .load((Integer) resourcePages.get(position));
        } else {
            final String url = (String) stringPages.get(position);
            final String signature = url.substring(url.indexOf("#") + 1);
            // Extract URL and signature from the url string
            final String urlKey = url.substring(0, url.indexOf("#"));
            requestBuilder = Glide.with(context.getApplicationContext())
                    .load(urlKey)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .signature(new ObjectKey(signature));
        }

        // Load the image into the ImageView
        requestBuilder.into(imageView);

        // Mirror the view when the layout is right-to-left
        if(DisplayUtils.isRtl(context)) {
            view.findViewById(ViewIds.page_direction_view).setRotationY(180);
        }
        // The view is both added and returned as the key, which isViewFromObject compares by
        // identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
