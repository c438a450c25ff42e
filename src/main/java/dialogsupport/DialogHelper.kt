package dialogsupport

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import se.sollenia.core.app.main.LockableActivity

/**
 * Shows a dialog on an activity; a lockable activity keeps it, with its dismiss listener, among the
 * dialogs it tracks (as LockableDialogHelper does with none).
 */
object DialogHelper {
    @JvmStatic
    fun show(dialog: DialogFragment, activity: FragmentActivity, tag: String, dismissListener: DialogInterface.OnDismissListener?) {
        (activity as? LockableActivity)?.fragmentDismissListeners?.put(dialog, dismissListener)
        dialog.show(activity.supportFragmentManager, tag)
    }
}
