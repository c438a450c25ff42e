/*
 * Checks NotificationChannelChecker.areNotificationsAllowed against Robolectric's
 * NotificationManager. It is true while app notifications are on and the seb_channel_default
 * channel is absent or not IMPORTANCE_NONE, and false once that channel is blocked or
 * notifications are off for the app.
 */
package se.sollenia.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationChannelCheckerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun allowedWhenTheAppMayNotifyAndTheDefaultChannelIsOpenOrNotYetMade() {
        // No channel has been created yet, which still counts as allowed.
        assertTrue(NotificationChannelChecker.areNotificationsAllowed(context))
        manager.createNotificationChannel(NotificationChannel("seb_channel_default", "Default", NotificationManager.IMPORTANCE_DEFAULT))
        assertTrue(NotificationChannelChecker.areNotificationsAllowed(context))
    }

    @Test
    fun notAllowedWhenTheDefaultChannelIsBlockedOrTheAppMayNotNotify() {
        // IMPORTANCE_NONE is the blocked state for a channel.
        manager.createNotificationChannel(NotificationChannel("seb_channel_default", "Default", NotificationManager.IMPORTANCE_NONE))
        assertFalse(NotificationChannelChecker.areNotificationsAllowed(context))
        // The channel is removed first, so the last false comes from the app-wide switch alone.
        manager.deleteNotificationChannel("seb_channel_default")
        shadowOf(manager).setNotificationsEnabled(false)
        assertFalse(NotificationChannelChecker.areNotificationsAllowed(context))
    }
}
