/*
 * Relays app foreground and background changes to a TokenRefresher. Going to the background sets
 * its flag and cancels the scheduler, and coming to the foreground clears the flag and reschedules
 * if shouldSchedule allows it.
 */
package app.auth;

import com.google.android.gms.common.api.internal.BackgroundDetector;

final class AppForegroundListener
    implements BackgroundDetector.BackgroundStateChangeListener
{

    @Override
    public final void onBackgroundStateChanged(boolean inBackground)
    {
        if(!inBackground)
        {
            owner.inBackground = false;
            if(owner.shouldSchedule())
                owner.scheduler.schedule();
            return;
        } else
        {
            owner.inBackground = true;
            owner.cancel();
            return;
        }
    }

    final TokenRefresher owner;

    AppForegroundListener(TokenRefresher owner)
    {
        this.owner = owner;
    }
}
