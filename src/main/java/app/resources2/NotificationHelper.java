/*
 * Posts and clears status-bar notifications. showNotification builds a notification that opens
 * AC_MAIN when tapped, creates its channel on Android O and later, and posts it under requestCode.
 * cancelAllNotifications removes every notification the app has showing.
 */
package app.resources2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.norrovik.school.ACTIVITIES.AC_MAIN;

public abstract class NotificationHelper {
    /**
     * Clears notifications from any requestCode, including those that showNotification posted.
     */
    public static void cancelAllNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    public static void showNotification(Context context, int requestCode, String channel, String content, int badgeCount) {
        final int flags;
        // Android 12 and later require a PendingIntent to declare mutability, so FLAG_IMMUTABLE is
        // added only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        // The channel string is reused as the title. The PendingIntent always uses request code 0,
        // so with FLAG_UPDATE_CURRENT every notification shares and refreshes one intent.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, channel)
                        .setDefaults(-1)
                        .setSmallIcon(DrawableIds.notificationIcon)
                        .setColor(context.getResources().getColor(ColorIds.notificationColor))
                        .setContentTitle(channel)
                        .setContentText(content)
                        .setPriority(Notification.PRIORITY_HIGH)

                        .setNumber(badgeCount)

                        .setContentIntent(PendingIntent.getActivity(context, 0,
                                new Intent(context, AC_MAIN.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                                flags))
                        .setAutoCancel(true)
                        .setOnlyAlertOnce(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Repeat calls with the same channel keep the settings it was first created with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    channel, channel, NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);

            builder.setChannelId(channel);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Posting again with the same requestCode replaces the earlier notification, and
        // setOnlyAlertOnce stops that update from sounding again.
        notificationManager.notify(requestCode, builder.build());
    }
}
