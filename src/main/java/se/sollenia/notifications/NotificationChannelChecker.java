package se.sollenia.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import java.util.Collections;
import java.util.List;

public final class NotificationChannelChecker {
    public static final List<String> loginStatusChannelIds = Collections.singletonList("seb_channel_login_status");

    /** The channels no longer used (the login status one), which are deleted when the channels are built anew. */
    public static final List<String> legacyChannelIds = loginStatusChannelIds;

    /**
     * This method verifies if user has enabled the notifications, both for the app and for the default channel.
     * Note! It does not check other channels ids
     * @param context Context used for accessing the NotificationManager
     * @return Flag indicating if notifications are enabled or not
     */
    public static boolean areNotificationsAllowed(Context context) {
        boolean isNotificationAllowed = NotificationManagerCompat.from(context).areNotificationsEnabled();

        // When the default channel does not exist yet, only the app-wide setting decides the
        // result.
        NotificationChannel notificationChannel = NotificationManagerCompat.from(context).getNotificationChannel("seb_channel_default");
        if (notificationChannel != null) {
            // A blocked default channel overrides an app-wide enable, so both must allow
            // notifications for true.
            boolean isNotificationChannelBlocked = notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE;
            isNotificationAllowed = isNotificationAllowed && !isNotificationChannelBlocked;
        }

        return isNotificationAllowed;
    }
}
