package dialogutils

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.dialog.MessageDialogFragment
import app.extensions.LockableDialogShower

/** The lockable dialog shower under the name the P27 accounts overview's listener calls it. */
object DialogExtensions {
    fun show(dialog: MessageDialogFragment, activity: FragmentActivity, tag: String, dismissListener: DialogInterface.OnDismissListener?) =
        LockableDialogShower.showDialogWithDismiss(dialog, activity, tag, dismissListener)
}
