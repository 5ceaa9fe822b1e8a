/*
 * Builds a dialog that shows an image, a title and a body text passed in through its arguments
 * bundle, and styles its header by a type string. newInstance stores the four values under fixed
 * keys, and onCreateView reads them back by the same keys, so both must change together. The type
 * "content" or "about" picks the header color, and "about" also places a second drawable above the
 * first. The start of the title picks one of two layout adjustments.
 */
package app.home;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;

import app.resources2.ColorIds;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import utils.DisplayUtils;

public class InfoDialogFragment extends DialogFragment {

    /**
     * The type gets a header color only when it is "content" or "about"; any other value leaves
     * the header as inflated. img is a drawable resource id that is handed to setImageResource.
     */
    public static InfoDialogFragment newInstance(String type, int img, String title, String content) {
        InfoDialogFragment fragment = new InfoDialogFragment();
        Bundle args = new Bundle();
        args.putInt("img", img);
        args.putString("title", title);
        args.putString("content", content);
        args.putString("modal_type", type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.dialog_info, container, false);
        String _type = getArguments().getString("modal_type");
        int img = getArguments().getInt("img");
        String title = getArguments().getString("title");
        String content = getArguments().getString("content");
        ((TextView) view.findViewById(ViewIds.titleText)).setText(title);
        ((TextView) view.findViewById(ViewIds.contentText)).setText(content);
        ImageView img1 = view.findViewById(ViewIds.main_image);
        ImageView img2 = view.findViewById(ViewIds.secondary_image);
        img1.setImageResource(img);
        // Elevation and translation Z raise the main image; in the "about" case the second image
        // gets a higher translation Z (200 over 100), so it draws above the main one.
        ViewCompat.setElevation(img1, 10f);
        ViewCompat.setTranslationZ(img1, 100f);
        if (_type.equals("content")) {
            view.findViewById(ViewIds.header_layout).setBackgroundColor(getResources().getColor(ColorIds.content_background));
        } else if (_type.equals("about")) {
            view.findViewById(ViewIds.header_layout).setBackgroundColor(getResources().getColor(ColorIds.about_background));
            ViewCompat.setTranslationZ(img2, 200f);
            img2.setImageResource(DrawableIds.about_image);
        }
        // Titles are matched on their opening characters. The first prefix only shifts the main
        // image 10 dp from the left. The second prefix, or an empty title, pushes the body down 65
        // dp, pads the header 50 dp at the top and 20 dp at the bottom, and sizes the images to
        // 130 dp and 90 dp squares.
        if (title.startsWith("ر")) {
            ((ViewGroup.MarginLayoutParams) img1.getLayoutParams()).leftMargin = DisplayUtils.dpToPx(requireContext(), 10);
        } else if (title.startsWith("مدارس")
                || title.equals("")
        ) {
            ((ViewGroup.MarginLayoutParams) view.findViewById(ViewIds.body_layout).getLayoutParams()).topMargin = DisplayUtils.dpToPx(requireContext(), 65);
            view.findViewById(ViewIds.header_layout).setPadding(0,DisplayUtils.dpToPx(getContext(), 50),0,DisplayUtils.dpToPx(getContext(), 20));
            // The width and height are set in one chained assignment, so each image stays square.
            img1.getLayoutParams().width=img1.getLayoutParams().height= DisplayUtils.dpToPx(getContext(),130);
            img2.getLayoutParams().width=img2.getLayoutParams().height= DisplayUtils.dpToPx(getContext(),90);
        }
        Dialog dialog = getDialog();
        // The window background is made transparent, so the dialog shows only the inflated
        // layout's own backgrounds.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }
}
