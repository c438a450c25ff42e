/*
 * Opens the engineering picker over a real FragmentActivity, checks the listed rows and the
 * checked one, then taps a row and checks the order of the pick and the close.
 */
package se.sollenia.core.app.authentication.loginsheet

import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class EngineeringPickerListDialogTest {

    /** The picker lists the entries with the current one checked; a pick is handed on, then the dialog closes. */
    @Test
    fun handsOnThePickedRowAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picked = mutableListOf<Int>()
        val picker = EngineeringPickerListDialog(ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light))
        // The first argument, 1, is the index of the current entry, so the list shows its second
        // row ("Prod") as checked. The callback also asserts that the dialog is still showing,
        // which proves the pick is handed on before the dialog closes.
        picker.show(1, listOf(LoginSheetAccount("Test", "https://test"), LoginSheetAccount("Prod", "https://prod"))) {
            picked += it
            assertTrue(picker.dialog!!.isShowing)
        }
        val list = picker.dialog!!.listView
        assertEquals(2, list.adapter.count)
        assertEquals(1, list.checkedItemPosition)

        // performItemClick needs a row view. getView(0, null, list) builds one for the first entry
        // ("Test"), so the callback should receive 0.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        // Idling the main looper runs any work the click posted before the pick and the dialog's
        // state are checked.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(0), picked)
        assertFalse(picker.dialog!!.isShowing)
    }
}
