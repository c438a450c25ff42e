/*
 * Checks that a BankID redirect with the app's custom scheme resolves to CallbackActivity, and
 * that the activity finishes during its own setup.
 */
package se.sollenia.core.app.main

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallbackActivityTest {

    @Test
    fun theBankIdRedirectOpensTheCallbackWhichClosesAtOnce() {
        // Links opened from a browser carry the BROWSABLE category, so only an intent filter that
        // declares it matches this intent.
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse("sebappUngdom://?code=abc"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val context = RuntimeEnvironment.getApplication()
        val target = context.packageManager.resolveActivity(redirect, 0)!!.activityInfo
        assertEquals(CallbackActivity::class.java.name, target.name)

        val activity = Robolectric.buildActivity(CallbackActivity::class.java, redirect).setup().get()
        // isFinishing is already true after create through resume, so finish() was called during
        // that setup.
        assertTrue(activity.isFinishing)
    }
}
