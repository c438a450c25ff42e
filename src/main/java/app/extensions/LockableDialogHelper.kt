/*
 * Shows a dialog after putting it with a null listener into a LockableActivity's dismiss-listener
 * map; for any other activity it just shows the dialog.
 */
package app.extensions

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import se.sollenia.core.app.main.LockableActivity
import ui.dialog.BaseDialogFragment

object LockableDialogHelper {
    fun showLockableDialog(dialog: BaseDialogFragment, activity: FragmentActivity, manager: FragmentManager, tag: String) {
        (activity as? LockableActivity)?.fragmentDismissListeners?.put(dialog, null)
        dialog.show(manager, tag)
    }
}
