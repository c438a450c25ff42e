/*
 * Builds the confirmation dialog shown before logging out and hands a confirmed logout on to the
 * hosting activity.
 */
package toolbar

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import app.dialogs.DialogButtonListener
import logout.LogoutReason
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.ungdom.R

/**
 * Asks before logging out from the main toolbar; its logout button reaches logout through
 * DialogButtonListener's id 15.
 */
class LogoutDialogFragment : AppCompatDialogFragment() {

    /**
     * Cancel has a null listener, so it only closes the dialog; the logout button routes through
     * DialogButtonListener with this fragment.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.logout)
            .setPositiveButton(R.string.logout, DialogButtonListener(15, this))
            .setNegativeButton(R.string.common_action_cancel, null)
            .create()

    /**
     * Does nothing when the fragment has no activity or the activity is not a LockableActivity.
     */
    fun logout(reason: LogoutReason) {
        (activity as? LockableActivity)?.logout(reason, true)
    }
}
