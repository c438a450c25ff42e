package dialogs

import android.app.Activity
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.ungdom.R

/**
 * Shows the message of a backend error over [activity]; [confirm] runs when it is closed with OK.
 * Nothing is shown once [fragment] has left its activity.
 */
fun showMasError(activity: Activity, fragment: Fragment?, error: MasError, confirm: DialogInterface.OnClickListener?) {
    if (fragment?.isAdded == false) {
        return
    }
    AlertDialog.Builder(activity)
        .setMessage(error.message ?: activity.getString(R.string.error_network_error_title))
        .setPositiveButton(android.R.string.ok, confirm)
        .show()
}

/**
 * Shows [message] over [activity] (or [fragment]'s activity), with an OK button when [confirm].
 */
fun showDialog(activity: Activity?, fragment: Fragment?, message: String?, confirm: Boolean) {
    val host = activity ?: fragment?.activity ?: return
    AlertDialog.Builder(host)
        .setMessage(message)
        .apply { if (confirm) setPositiveButton(android.R.string.ok, null) }
        .show()
}
