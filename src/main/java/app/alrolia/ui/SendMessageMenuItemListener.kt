/*
 * Handles the send menu item of a thread fragment. It sends straight away through trySendMessage,
 * unless attachments are still uploading; in that case it first asks the user to confirm.
 */
package app.alrolia.ui

import android.view.MenuItem
import app.extensions.LockableDialogShower
import se.sollenia.core.app.alrolia.singlethread.AlroLiaThreadFragment
import se.sollenia.ungdom.R
import app.dialog.MessageDialogFragment

class SendMessageMenuItemListener(val fragment: AlroLiaThreadFragment) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        fragment.run {
            if (binding.chatBar.isUploadingAttachments()) {
                // The dialog's send-anyway button goes to ThreadDialogClickListener with kind 1,
                // which calls trySendMessage, and its cancel button only dismisses the dialog.
                LockableDialogShower.showDialog(
                    MessageDialogFragment.newInstanceWithButtons(
                        getString(R.string.secure_messages_send_while_uploading_title),
                        getString(R.string.secure_messages_send_while_uploading_message),
                        getString(R.string.secure_messages_failed_attachments_send_anyway),
                        getString(R.string.common_action_cancel),
                        ThreadDialogClickListener(fragment, 1)
                    ),
                    requireActivity(),
                    parentFragmentManager,
                    "ATTACHMENTS_UPLOADING_ERROR"
                )
            } else {
                trySendMessage()
            }
        }
        // Returns true so the menu click counts as handled.
        return true
    }
}
