package common;

import android.content.Context;
import android.widget.Scroller;

/**
 * A Scroller that runs every scroll for a fixed duration, to slow down ViewPager page changes.
 */
public class SlowScroller extends Scroller {

    private final int durationMs;

    public SlowScroller(Context context, int durationMs) {
        super(context);
        this.durationMs = durationMs;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration the caller asks for is ignored; every startScroll runs for durationMs.
        super.startScroll(startX, startY, dx, dy, durationMs);
    }
}
