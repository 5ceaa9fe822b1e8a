package app.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;

/**
 * Runs a token refresh on the main thread five minutes before nextRefreshTime (wall-clock
 * milliseconds), or at once when that is past. lastAttemptTime is when a refresh last ran, -1
 * when none has since the last token response.
 */
final class RefreshScheduler
{

    RefreshScheduler(FirebaseApp firebaseapp)
    {
        Preconditions.checkNotNull(firebaseapp);
        handler = new Handler(Looper.getMainLooper());
        // The sign-in here issues no tokens to fetch anew, so a refresh records its attempt.
        refresh = () -> lastAttemptTime = System.currentTimeMillis();
        nextRefreshTime = -1L;
        lastAttemptTime = -1L;
    }

    final void schedule()
    {
        // Both methods use the same Runnable, so cancelling first leaves at most one refresh
        // pending.
        cancel();
        // Clamped at 0: nextRefreshTime 10 minutes ahead gives a 5 minute delay, while a time less
        // than 5 minutes ahead, a past one or -1 posts at once.
        long l = Math.max(nextRefreshTime - MARGIN_MS - System.currentTimeMillis(), 0L);
        handler.postDelayed(refresh, l);
    }

    final void cancel()
    {
        handler.removeCallbacks(refresh);
    }

    private static final long MARGIN_MS = 300000L;
    private final Handler handler;
    private final Runnable refresh;
    volatile long nextRefreshTime;
    volatile long lastAttemptTime;

}
