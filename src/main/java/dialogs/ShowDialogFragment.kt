package dialogs

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.dialog.MessageDialogFragment
import app.extensions.LockableDialogShower

/** LockableDialogShower.showDialogWithDismiss under the name the P27 ISK details screen imports. */
fun showDialogFragment(dialog: MessageDialogFragment, activity: FragmentActivity, tag: String, dismissListener: DialogInterface.OnDismissListener?) =
    LockableDialogShower.showDialogWithDismiss(dialog, activity, tag, dismissListener)
