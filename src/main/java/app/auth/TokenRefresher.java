/*
 * Tracks when the next token refresh is due and drives a RefreshScheduler. It registers an
 * AppForegroundListener so that background and foreground changes cancel or resume scheduling.
 */
package app.auth;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.common.api.internal.BackgroundDetector;
import com.google.android.gms.internal.firebase_auth_api.gn;
import com.google.firebase.FirebaseApp;

public final class TokenRefresher
{

    public TokenRefresher(FirebaseApp firebaseapp)
    {
        Context context = firebaseapp.getApplicationContext();
        inBackground = false;
        retryCount = 0;
        scheduler = new RefreshScheduler(firebaseapp);
        // Casts the application context to Application, which is the type
        // BackgroundDetector.initialize takes.
        BackgroundDetector.initialize((Application)context.getApplicationContext());
        BackgroundDetector.getInstance().addListener(new AppForegroundListener(this));
    }

    final boolean shouldSchedule()
    {
        // Scheduling needs both a positive retryCount and the app in the foreground.
        return retryCount > 0 && !inBackground;
    }

    public final void cancel()
    {
        scheduler.cancel();
    }

    public final void onTokenResponse(gn response)
    {
        // A null response leaves the scheduler untouched.
        if(response == null)
            return;
        long expiresIn = response.getExpiresIn();
        // A missing or non-positive lifetime falls back to 3600.
        if(expiresIn <= 0L)
            expiresIn = 3600L;
        long issuedAt = response.getIssuedAt();
        // Example: a base time of 1000 and a lifetime of 3600 give 1000 + 3,600,000 = 3,601,000.
        // The lifetime is scaled by 1000 and added to the issue time.
        scheduler.nextRefreshTime = issuedAt + expiresIn * 1000L;
        scheduler.lastAttemptTime = -1L;
        if(shouldSchedule())
            scheduler.schedule();
    }

    volatile boolean inBackground;
    private volatile int retryCount;
    final RefreshScheduler scheduler;
}
