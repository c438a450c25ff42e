/*
 * Both methods register the dialog in the activity's fragmentDismissListeners and give it a
 * DialogDismissListener that pairs the activity with the dialog. This happens before the dialog is
 * shown, so the entry exists once the dialog appears.
 */
package app.extensions

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.dialog.MessageDialogFragment
import se.sollenia.core.app.main.DialogDismissListener
import se.sollenia.core.app.main.LockableActivity

/**
 * Shows message dialogs so that a LockableActivity tracks their dismissal. Without a LockableActivity the dialog is shown with no dismiss tracking.
 */
object LockableDialogShower {
fun showDialog(dialog: MessageDialogFragment, activity: FragmentActivity, manager: FragmentManager, tag: String) {
    (activity as? LockableActivity)?.let {
        // A null entry means no extra callback runs on dismissal.
        it.fragmentDismissListeners.put(dialog, null)
        dialog.dismissListener = DialogDismissListener(it, dialog)
    }
    dialog.show(manager, tag)
}

fun showDialogWithDismiss(dialog: MessageDialogFragment, activity: FragmentActivity, tag: String, dismissListener: DialogInterface.OnDismissListener?) {
    (activity as? LockableActivity)?.let {
        // The caller's listener, which may be null, is stored against this dialog.
        it.fragmentDismissListeners.put(dialog, dismissListener)
        dialog.dismissListener = DialogDismissListener(it, dialog)
    }

    // The dialog is shown through the activity itself rather than through a passed
    // FragmentManager.
    dialog.showForActivity(activity, tag)
}
}
