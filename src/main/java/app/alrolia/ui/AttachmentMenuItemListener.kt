/*
 * Handles the attachment menu item of a thread fragment by checking, in order, demo mode, the
 * per-message file limit and storage read permission, and only then opens the file picker.
 */
package app.alrolia.ui

import android.view.MenuItem
import se.sollenia.core.app.alrolia.singlethread.AlroLiaThreadFragment
import se.sollenia.ungdom.R
import app.util.DemoMode

class AttachmentMenuItemListener(val fragment: AlroLiaThreadFragment) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        fragment.run {
            if (DemoMode.isDemo()) {
                DemoMode.showDemoInstructionDialog(requireContext())
            } else if (binding.chatBar.getAttachmentsSize() >= (presenter.user.maxFilesPerMessage)) {
                showErrorDialog(getString(R.string.secure_messages_attachment_max_files_title), getString(R.string.secure_messages_attachment_max_files_message, presenter.user.maxFilesPerMessage))
            } else if (requireActivity().checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
                requestPermissions(arrayOf("android.permission.READ_EXTERNAL_STORAGE"), 6)
            } else {
                openFilePicker()
            }
        }
        return true
    }
}
