/*
 * Builds the ongoing notification for a foreground service. It first registers a low-importance
 * channel whose id and name are both the title, then builds the notification on that channel id.
 */
package com.dallatra.nesthope.component.tool.utils;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class NotificationHelper {

    /**
     * The ongoing notification a foreground service shows, in a quiet channel named after its title.
     */
    public static Notification getForeNotification(Context context, String title) {
        // Registering a channel id that already exists adds no second channel. On Android versions
        // without channels, the compat call does nothing.
        NotificationManagerCompat.from(context).createNotificationChannel(
                new NotificationChannelCompat.Builder(title, NotificationManagerCompat.IMPORTANCE_LOW).setName(title).build());
        return new NotificationCompat.Builder(context, title)
                .setContentTitle(title)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setOngoing(true)
                .build();
    }
}
