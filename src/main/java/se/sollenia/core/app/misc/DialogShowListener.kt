/*
 * Waits for onShow because an AlertDialog's buttons exist only once it is shown, then sends
 * positive-button clicks to the fragment's onResetClick in place of the dialog's own handler.
 */
package se.sollenia.core.app.misc

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class DialogShowListener(
    private val dialog: AlertDialog,
    private val fragment: CompanyPickerFragment,
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { fragment.onResetClick() }
    }
}
