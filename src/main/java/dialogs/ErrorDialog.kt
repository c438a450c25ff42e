package dialogs

import android.app.Activity
import app.dialog.MessageDialogFragment

/** The message dialog, under the name the provider update sheet shows its errors with. */
typealias ErrorDialog = MessageDialogFragment

/** Shows the dialog over [activity], as [MessageDialogFragment.showForActivity] does. */
fun MessageDialogFragment.show(activity: Activity, tag: String) = showForActivity(activity, tag)

/** The message dialog, under the name the loans overview shows its notices with. */
typealias DialogMessage = MessageDialogFragment

/** [show] under the name the loans overview calls. */
fun MessageDialogFragment.showIn(activity: Activity, tag: String) = showForActivity(activity, tag)
