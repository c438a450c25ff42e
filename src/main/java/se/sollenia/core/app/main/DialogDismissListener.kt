package se.sollenia.core.app.main

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment

/**
 * Set on a dialog that [LockableActivity] tracks: once it is dismissed, it leaves the activity's map
 * and the listener stored with it (if any) runs.
 */
class DialogDismissListener(private val activity: LockableActivity, private val dialog: DialogFragment) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        activity.fragmentDismissListeners.remove(dialog)?.onDismiss(dialogInterface)
    }
}
