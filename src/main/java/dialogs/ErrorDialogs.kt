package dialogs

import android.app.Activity
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import app.lorvevia.navigation.BuntNavigator
import navigation.showFragment

import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.network.api.SebNetworkException
import se.sollenia.ungdom.R

/**
 * Shows a backend error over [activity] as the activity maps it (BuntNavigator.DialogNavigator.showErrorDialog) where it
 * is a dialog navigator, else its message; [confirm] runs when it is closed with OK.
 * Nothing is shown once [fragment] has left its activity.
 */
fun showMasError(activity: Activity, fragment: Fragment?, error: MasError, confirm: DialogInterface.OnClickListener?) {
    if (fragment?.isAdded == false) {
        return
    }
    if (activity is BuntNavigator.DialogNavigator) {
        return activity.showErrorDialog(fragment, error, confirm)
    }
    AlertDialog.Builder(activity)
        .setMessage(error.message ?: activity.getString(R.string.error_network_error_title))
        .setPositiveButton(android.R.string.ok, confirm)
        .show()
}

/**
 * Shows [fragment] over [activity] (or [fragment]'s activity) as a new screen titled [message], or
 * as a dialog when it is one; [confirm] lets it replace the shown screen. Without a fragment,
 * [message] is shown in a dialog, with an OK button when [confirm].
 */
fun showDialog(activity: Activity?, fragment: Fragment?, message: String?, confirm: Boolean) {
    val host = activity ?: fragment?.activity ?: return
    when {
        fragment is DialogFragment && host is FragmentActivity -> fragment.show(host.supportFragmentManager, message)
        fragment != null && host is FragmentActivity -> host.showFragment(fragment, message, confirm)
        else -> AlertDialog.Builder(host)
            .setMessage(message)
            .apply { if (confirm) setPositiveButton(android.R.string.ok, null) }
            .show()
    }
}

/**
 * Shows [error] over [activity] as showMasError does; a call's 401 (SebNetworkException), which the session expiry
 * interceptor takes for an ended session, reads as one; anything else that is no backend error (null too) gets the
 * general error text.
 */
fun showAnyError(activity: Activity, fragment: Fragment?, error: Any?, confirm: DialogInterface.OnClickListener?) =
    showMasError(activity, fragment, error as? MasError
        ?: if ((error as? SebNetworkException)?.statusCode == 401) MasError(null, null, MasErrorCode.invalidSession) else MasError(), confirm)
