/*
 * Builds a PermissionRationaleDialog with the camera permission texts, shows it in a
 * FragmentActivity, and checks its views and the accept path. The builder collects resource ids,
 * build yields the dialog fragment, and the listener is set on the built dialog before show.
 */
package se.sollenia.core.app.ui.dialog

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import se.sollenia.ungdom.R

@RunWith(RobolectricTestRunner::class)
class PermissionRationaleDialogTest {

    /** The camera rationale shows its texts, hides the missing picture, and accepting reaches the listener and closes it. */
    @Test
    fun acceptingTheRationaleTellsTheListenerAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val answers = mutableListOf<String>()
        val dialog = PermissionRationaleDialog.Builder(activity).apply {
            setTitle(R.string.payment_ocr_permission_dialog_title)
            setBody(R.string.payment_ocr_permission_dialog_body)
            setPositiveButton(R.string.common_action_activate)
            setNegativeButton(R.string.permission_dialog_negative_button)
        }.build().apply {
            listener = object : PermissionRationaleDialog.PermissionRationaleListener {
                override fun onAccept() { answers += "accept" }
                override fun onDecline() { answers += "decline" }
            }
        }
        dialog.show(activity.supportFragmentManager, "rationale")
        // Running the pending transactions at once attaches the fragment, so requireView has a
        // view to return.
        activity.supportFragmentManager.executePendingTransactions()

        val view = dialog.requireView()
        // The title comes from the string resource set on the builder, and its English text is
        // compared here.
        assertEquals("Scan your invoice", view.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.image).visibility)
        view.findViewById<Button>(R.id.positiveButton).performClick()
        // Idling the main looper runs work posted by the click. The second run of pending
        // transactions then finishes the removal, so the tag no longer finds the fragment.
        ShadowLooper.idleMainLooper()
        activity.supportFragmentManager.executePendingTransactions()
        assertEquals(listOf("accept"), answers)
        assertNull(activity.supportFragmentManager.findFragmentByTag("rationale"))
    }
}
