/*
 * Shows a StyledDialogFragment configured only through its arguments bundle and its listener. It
 * then reads the fragment's view binding and presses the AlertDialog's positive button to see
 * which listener callback runs.
 */
package ui.dialog

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StyledDialogFragmentTest {

    /** The dialog shows the given title, hides the missing message, and its buttons reach the listener. */
    @Test
    fun showsItsArgumentsAndHandsOnTheButtons() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        val fragment = StyledDialogFragment().apply {
            // The bundle has no message entry, which is why the message view is expected to be
            // GONE.
            arguments = bundleOf("arg_title" to "Hur nöjd är du?", "arg_positive" to "Svara", "arg_negative" to "Inte nu")
            listener = object : StyledDialogFragment.DialogListener {
                override fun onPositive() { calls += "positive" }
                override fun onNegative() { calls += "negative" }
                override fun onCancel() { calls += "cancel" }
            }
        }
        fragment.show(activity.supportFragmentManager, "nps")
        // Runs the show transaction at once, so the dialog and its binding exist when read below.
        activity.supportFragmentManager.executePendingTransactions()

        // If the binding is still null after showing, the !! fails the test.
        val binding = fragment.binding!!
        assertEquals("Hur nöjd är du?", binding.title.text.toString())
        assertEquals(View.GONE, binding.message.visibility)
        (fragment.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Only onPositive is recorded; the click reports neither a negative answer nor a cancel.
        assertEquals(listOf("positive"), calls)
    }
}
