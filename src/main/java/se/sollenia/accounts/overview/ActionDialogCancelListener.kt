package se.sollenia.accounts.overview

import android.content.DialogInterface

/**
 * Cancel listener of the overview's account action menu (kind 1, the account image listener) and
 * the invoice's replace-file prompt (kind 3, the download listener). Neither target has a member to
 * call on cancel, so cancelling only closes the dialog.
 */
class ActionDialogCancelListener(private val kind: Int, private val target: Any) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {}
}
