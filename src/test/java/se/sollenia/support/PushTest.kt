/*
 * Sends a hand-built push message to the app's messaging service under Robolectric, then reads
 * back the notification manager's contents. The message's data bundle carries a type, a title, a
 * message and a url. The test checks the title of the one posted notification and the waiting
 * action inside the intent that the notification opens.
 */
package se.sollenia.support

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.sollenia.common.deeplinking.waitingactions.TinkAction
import se.sollenia.core.app.firebase.SebFirebaseMessagingService

/** A push message that the host hands the app's messaging service shows its notification, which opens the app at its screen. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    @Test
    fun aLowBalancePushShowsItsNotificationWithTheAccountToOpen() {
        val service = Robolectric.setupService(SebFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("type", "balance-low"); putString("title", "Low balance"); putString("message", "Privatkonto is below 100 kr")
            putString("url", "https://bank.example/accounts/500011223/balance-low")
        }))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails unless exactly one notification was posted, so a duplicate notification
        // fails here and so does a missing one.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Low balance", shadowOf(notification).contentTitle.toString())
        val open = shadowOf(notification.contentIntent).savedIntent
        // The action sits two levels deep: the extra bundle under "waiting_action" holds the
        // parcelable under the same key.
        val action = open.getBundleExtra("waiting_action")!!.getParcelable<TinkAction>("waiting_action")
        // The expected id is a path segment of the url above, so the service has to take it from
        // the url.
        assertEquals("500011223", (action as TinkAction.Payment.LowBalance).accountId)
    }
}
