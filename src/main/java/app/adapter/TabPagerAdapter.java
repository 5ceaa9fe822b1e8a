package app.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.utils.Settings;

/**
 * Keeps fragments, titles and icons in three parallel lists, all indexed by tab position.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    // Store fragments added to the ViewPager
    private final List fragments = new ArrayList();
    // Store titles of fragments added to the ViewPager
    private final List titles = new ArrayList();
    // Store icons for tabs
    private final List icons = new ArrayList();

    // Constructor for the TabPagerAdapter class
    public TabPagerAdapter(FragmentManager manager) {
        // Pass the behavior flag to the superclass constructor
        super(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    // Return the Fragment at the given position
    @Override
    public Fragment getItem(final int pos) {
        return (Fragment) this.fragments.get(pos);
    }

    // Return the number of fragments in the ViewPager
    @Override
    public int getCount() {
        return this.fragments.size();
    }

    // Return the title of the Fragment at the given position
    @Override
    public CharSequence getPageTitle(final int pos) {
        return (CharSequence) this.titles.get(pos);
    }

    // Add a new tab to the ViewPager with the Fragment, title, and icon
    public void addTab(final Fragment fragment, final String title,
                       final Integer icon) {
        this.fragments.add(fragment);
        this.titles.add(title);
        this.icons.add(icon);
    }

    /**
     * Replaces only the fragment; the title and icon at this position stay the same. The position
     * must already exist.
     */
    public void setFragment(final Fragment fragment, final int pos) {
        this.fragments.set(pos, fragment);
    }

    // Create the view for the tab at the given position
    public View createTabView(final int tabPosition, final Context context) {
        // Inflate the custom tab layout using LayoutInflater
        View v = LayoutInflater.from(context).inflate(LayoutIds.tab_item, null);

        // Find the TextView within the custom tab layout
        final TextView textView = v.findViewById(ViewIds.tabTitle);

        // Set the text color of the TextView from the settings
        textView.setTextColor(Settings.getInstance(context.getApplicationContext()).themeColor);

        // Set the title text from the titles list based on the provided tabPosition
        textView.setText((CharSequence) this.titles.get(tabPosition));

        // Find the ImageView within the custom tab layout
        final ImageView imageView = v.findViewById(ViewIds.tabIcon);

        // Set the color filter of the ImageView's drawable from the settings
        imageView.setColorFilter(Settings.getInstance(context.getApplicationContext()).themeColor,
                PorterDuff.Mode.SRC_IN);

        // Set the image resource from the icons list based on the provided tabPosition
        imageView.setImageResource(((Integer) this.icons.get(tabPosition)).intValue());

        // Return the customized tab view
        return v;
    }


}
