package app.listeners;

import android.view.View;

/**
 * Click and long click on a list item, with its position.
 */
public interface ClickListener {

    /**
     * position is the clicked item's index in the list.
     */
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
