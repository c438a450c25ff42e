package app.extensions

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.dialog.MessageDialogFragment

/** LockableDialogShower.showDialogWithDismiss, called on the dialog itself (IskSavingsDetailsFragment). */
fun MessageDialogFragment.showDialogWithDismiss(activity: FragmentActivity, tag: String, dismissListener: DialogInterface.OnDismissListener?) =
    LockableDialogShower.showDialogWithDismiss(this, activity, tag, dismissListener)
