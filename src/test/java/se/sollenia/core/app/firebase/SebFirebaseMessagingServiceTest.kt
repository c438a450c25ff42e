/*
 * Feeds Tink push payloads to the messaging service and reads back the notification it posts,
 * checking which waiting action its content intent carries for each type and url. Every payload
 * here posts a notification, and the newest one in the NotificationManager shadow is taken as this
 * payload's. A payload whose type is unknown, or whose url has no account, still posts a
 * notification, but that notification carries no action.
 */
package se.sollenia.core.app.firebase

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.sollenia.common.deeplinking.waitingactions.TinkAction

@RunWith(RobolectricTestRunner::class)
class SebFirebaseMessagingServiceTest {

    private val service = Robolectric.buildService(SebFirebaseMessagingService::class.java).create().get()

    /**
     * Turns the pairs into the RemoteMessage's data map, then returns the last posted
     * notification. Each call must therefore post a notification, or an earlier one would be read.
     */
    private fun receive(vararg data: Pair<String, String>): Notification {
        service.onMessageReceived(RemoteMessage.Builder("to").setData(mapOf(*data)).build())
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(manager).allNotifications.last()
    }

    /** The action the notification opens; its one-shot intent is then used up, as a tap does. */
    private fun Notification.waitingAction(): Any? =
        shadowOf(contentIntent).savedIntent.getBundleExtra("waiting_action")!!.let {
            // The action is stored in a bundle under the same "waiting_action" key. The untyped
            // getParcelable is deprecated, hence the suppression.
            @Suppress("DEPRECATION") it.getParcelable<android.os.Parcelable>("waiting_action")
        }.also { contentIntent.cancel() }

    @Test
    fun aTinkPushOpensTheActionItsTypeAndUrlNameAndWithoutAnAccountInTheUrlNone() {
        // For a balance-low type, "/accounts/12345" yields the account id "12345". The title is
        // passed through to the notification's title extra.
        val lowBalance = receive("type" to "balance-low", "title" to "Low", "message" to "Balance is low", "url" to "/accounts/12345")
        assertEquals(TinkAction.Payment.LowBalance("12345"), lowBalance.waitingAction())
        assertEquals("Low", lowBalance.extras.getString(Notification.EXTRA_TITLE))

        // For large-expense, the account id is still found in a path of another shape. The
        // action's second field stays null because the payload gives nothing more.
        val expense = receive("type" to "large-expense", "url" to "/a/12345/b")
        assertEquals(TinkAction.Payment.LargeExpense("12345", null), expense.waitingAction())

        // A url with no account gives no action, even for a known type. An unknown type gives
        // none, even with an id in the url.
        assertNull(receive("type" to "balance-low", "url" to "/accounts").waitingAction())
        assertNull(receive("type" to "unknown", "url" to "/a/12345").waitingAction())
    }
}
