/*
 * Shows a progress DemoDialogFragment from ProgressDialogFactory in a plain FragmentActivity. It
 * checks that showing it twice under one tag adds a single fragment and that a cancel reaches
 * cancelListener. It then shows a second, non-cancelable dialog and dismisses it.
 */
package ui.dialog

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DemoDialogFragmentTest {

    @Test
    fun showsOnceUnderItsTagTellsOfACancelAndDismisses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = DemoDialogFragment.ProgressDialogFactory.create("Loading", true, false)
        var cancelled = 0
        dialog.cancelListener = DialogInterface.OnCancelListener { cancelled++ }

        // Even with null as the manager, the dialog ends up in the activity's
        // supportFragmentManager, as the lookup below shows.
        dialog.showDialog(activity, null, "progressdialog")
        dialog.showDialog(activity, null, "progressdialog")
        activity.supportFragmentManager.executePendingTransactions()
        assertSame(dialog, activity.supportFragmentManager.findFragmentByTag("progressdialog"))
        // The second showDialog under the same tag is expected not to add another fragment.
        assertEquals(1, activity.supportFragmentManager.fragments.size)

        dialog.dialog!!.cancel()
        ShadowLooper.idleMainLooper()
        // Cancelling the shown dialog reaches the listener once, after the main looper has run.
        assertEquals(1, cancelled)

        val another = DemoDialogFragment.ProgressDialogFactory.create("Sending", false, false)
        another.showDialog(activity, activity.supportFragmentManager, "send")
        activity.supportFragmentManager.executePendingTransactions()
        // Made with false as its second argument, this dialog is expected not to be cancelable.
        assertFalse(another.isCancelable)
        another.dismissDialog()
        activity.supportFragmentManager.executePendingTransactions()
        // After dismissDialog and the pending transactions, nothing is left under the "send" tag.
        assertNull(activity.supportFragmentManager.findFragmentByTag("send"))
    }
}
