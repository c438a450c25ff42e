/*
 * Launches the BankID app from a fragment hosted in a Robolectric activity and reads back the VIEW
 * intents recorded on the activity's shadow. launchBankId returns true for both calls. A non-null
 * start token goes into the URL as the autostarttoken query parameter, while a null one leaves
 * that parameter out so that only redirect remains; redirect reads "null" in both cases.
 */
package app.extensions

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The BankID login and signing hand the user to the BankID app with the order's start token. */
@RunWith(RobolectricTestRunner::class)
class BankIdLauncherTest {

    @Test
    fun opensTheBankIdAppWithTheStartTokenOrWithoutOne() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment synchronously, because a fragment with no host activity
        // cannot start an activity for result.
        activity.supportFragmentManager.beginTransaction().add(fragment, "login").commitNow()

        assertTrue(launchBankId(234, fragment, "tok-1"))
        // nextStartedActivityForResult takes the oldest recorded launch off the shadow's queue, so
        // the later read sees the second launch and not this one.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_VIEW, started.intent.action)
        assertEquals("https://app.bankid.com/?autostarttoken=tok-1&redirect=null", started.intent.dataString)

        assertTrue(launchBankId(235, fragment, null))
        assertEquals("https://app.bankid.com/?redirect=null", shadowOf(activity).nextStartedActivityForResult.intent.dataString)
    }
}
