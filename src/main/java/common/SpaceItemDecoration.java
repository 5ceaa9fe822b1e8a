package common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item `space` on its sides and top, and the last item `lastItemBottom` below it
 * (room above a floating button).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int lastItemBottom;

    public SpaceItemDecoration(int space, int lastItemBottom) {
        this.space = space;
        this.lastItemBottom = lastItemBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For example, space 8 and lastItemBottom 80 give 8 above each item and 80 below the last.
        // Items in between get no bottom offset, so the gap between rows is 8.
        outRect.left = space;
        outRect.right = space;
        outRect.top = space;
        // state.getItemCount() is the adapter's count during layout, so only the final item
        // matches.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.bottom = lastItemBottom;
        }
    }
}
