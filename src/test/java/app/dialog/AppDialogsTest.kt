/*
 * Drives the dialog fragments on a Robolectric FragmentActivity: each is shown under a tag, found
 * again through the fragment manager, and clicked by button id. The test then checks whether the
 * fragment was removed, the dialog closed, or the caller's listener ran. Showing and dismissing
 * both go through fragment transactions, so each step flushes them before looking.
 */
package app.dialog

import android.content.DialogInterface
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import se.sollenia.ungdom.R

/** The app's message, alert and number picker dialogs, with the button listeners the app gives them. */
@RunWith(RobolectricTestRunner::class)
class AppDialogsTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun shown(tag: String): AlertDialog {
        // show() only commits a transaction, so pending transactions must run before the tag
        // lookup. The dialog itself exists once the fragment is created.
        activity.supportFragmentManager.executePendingTransactions()
        val fragment = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        return fragment.dialog as AlertDialog
    }

    private fun click(dialog: AlertDialog, which: Int) {
        dialog.getButton(which).performClick()
        // Button handlers may post their work, so the looper is drained and the resulting removal
        // transaction applied before the caller checks.
        ShadowLooper.idleMainLooper()
        activity.supportFragmentManager.executePendingTransactions()
    }

    @Test
    fun messageDialogClosesOnEachOwnButtonAndTellsItsDismissal() {
        var dismissed = 0
        val fragment = MessageDialogFragment.newInstanceWithDismissListener("Title", "Text") { dismissed++ }
        fragment.showForActivity(activity, "message")
        click(shown("message"), DialogInterface.BUTTON_POSITIVE)
        assertNull(activity.supportFragmentManager.findFragmentByTag("message"))
        assertEquals(1, dismissed)

        val twoButtons = MessageDialogFragment()
        // These argument keys must match those the fragment reads. No title is given, and the
        // negative and neutral texts name those buttons.
        twoButtons.arguments = android.os.Bundle().apply {
            putString("text", "Text"); putString("negativeButtonText", "No"); putString("neutralButtonText", "Later")
        }
        twoButtons.showForActivity(activity, "buttons")
        val dialog = shown("buttons")
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        click(dialog, DialogInterface.BUTTON_NEUTRAL)
        assertNull(activity.supportFragmentManager.findFragmentByTag("buttons"))
    }

    @Test
    fun messageDialogRunsTheCallersActionOnlyOnItsPositiveButton() {
        var confirmed = 0
        val onYes: () -> Unit = { confirmed++ }
        // Each dialog gets its own tag. The negative click must leave the counter at zero before
        // the second dialog is tried with the positive button.
        MessageDialogFragment.newInstanceWithButtons("Title", "Text", "Yes", "No", onYes).showForActivity(activity, "confirm")
        click(shown("confirm"), DialogInterface.BUTTON_NEGATIVE)
        assertEquals(0, confirmed)

        MessageDialogFragment.newInstanceWithButtons("Title", "Text", "Yes", "No", onYes).showForActivity(activity, "confirm2")
        click(shown("confirm2"), DialogInterface.BUTTON_POSITIVE)
        assertEquals(1, confirmed)
    }

    @Test
    fun alertDialogIsClosedByOkOrHandsItsClickToTheCaller() {
        // With a null listener the OK button just closes the dialog; with a listener, the click
        // reaches it.
        val info = AlertDialogFragment.newInfoInstance("Title", "Text", null)
        info.show(activity.supportFragmentManager, "info")
        val dialog = shown("info")
        assertTrue(dialog.isShowing)
        click(dialog, DialogInterface.BUTTON_POSITIVE)
        assertFalse(dialog.isShowing)

        var clicked = 0
        val withListener = AlertDialogFragment.newInfoInstance("Title", "Text") { _, _ -> clicked++ }
        withListener.show(activity.supportFragmentManager, "listened")
        click(shown("listened"), DialogInterface.BUTTON_POSITIVE)
        assertEquals(1, clicked)
    }

    @Test
    fun numberPickerHandsThePickedValueOnOkAndTellsACancel() {
        val picked = mutableListOf<Int>()
        var cancelled = 0
        val listener = object : NumberPickerDialogFragment.NumberPickerListener {
            override fun onCancel() { cancelled++ }
            override fun onValueSelected(p0: Int) { picked += p0 }
        }
        // The arguments are minimum 1, maximum 28, start value 25 and title "Day". The listener is
        // set as a property after creation.
        val fragment = NumberPickerDialogFragment.newInstance(1, 28, 25, "Day")
        fragment.listener = listener
        fragment.show(activity.supportFragmentManager, "picker")
        val dialog = shown("picker")
        val picker = dialog.findViewById<NumberPicker>(R.id.number_picker)!!
        assertEquals(25, picker.value)
        assertEquals(28, picker.maxValue)
        // Setting 12 on the picker stands in for a user's scroll, and OK must hand on that value,
        // not the start value 25.
        picker.value = 12
        click(dialog, DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf(12), picked)

        val again = NumberPickerDialogFragment.newInstance(1, 28, 3, "Day")
        again.listener = listener
        again.show(activity.supportFragmentManager, "picker2")
        // Cancelling reports onCancel and picks nothing, so picked still holds only the earlier
        // 12.
        click(shown("picker2"), DialogInterface.BUTTON_NEGATIVE)
        assertEquals(1, cancelled)
        assertEquals(listOf(12), picked)
    }

    /** The picker shown again after a configuration change (its saved state) keeps its title, range and value. */
    @Test
    fun numberPickerKeepsItsRangeWhenRecreated() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        NumberPickerDialogFragment.newInstance(1, 28, 25, "Day").show(controller.get().supportFragmentManager, "picker")
        controller.get().supportFragmentManager.executePendingTransactions()
        // recreate destroys the activity and builds a new one from saved state. The fragment
        // manager restores the dialog fragment under its tag, so its dialog must be rebuilt with
        // the same range and value.
        controller.recreate()
        val fragment = controller.get().supportFragmentManager.findFragmentByTag("picker") as DialogFragment
        val picker = fragment.dialog!!.findViewById<NumberPicker>(R.id.number_picker)!!
        assertEquals(listOf(1, 28, 25), listOf(picker.minValue, picker.maxValue, picker.value))
    }
}
