/*
 * Gives the savings overview two launchers that hand straight on to the lockable dialog helpers.
 * DialogLauncher shows message dialogs with an optional dismiss listener, and SheetLauncher shows
 * other dialog fragments through a given fragment manager.
 */
package common

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ui.dialog.BaseDialogFragment
import app.dialog.MessageDialogFragment
import app.extensions.LockableDialogHelper
import app.extensions.LockableDialogShower

/** LockableDialogShower.showDialogWithDismiss under the name the savings overview calls. */
object DialogLauncher {
    @JvmStatic
    fun show(dialog: MessageDialogFragment, activity: FragmentActivity, tag: String, dismissListener: DialogInterface.OnDismissListener?) =
        LockableDialogShower.showDialogWithDismiss(dialog, activity, tag, dismissListener)
}

/** LockableDialogHelper.showLockableDialog under the name the savings overview calls. */
object SheetLauncher {
    /**
     * The fragment manager is passed explicitly, separate from the activity.
     */
    @JvmStatic
    fun show(dialog: BaseDialogFragment, activity: FragmentActivity, manager: FragmentManager, tag: String) =
        LockableDialogHelper.showLockableDialog(dialog, activity, manager, tag)
}
