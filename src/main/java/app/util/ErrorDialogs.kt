/*
 * Sends errors and messages to dialogs and fragments to screens. showError logs every throwable it
 * receives, but only a MasError leads to a dialog.
 */
package app.util

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import navigation.showFragment
import logging.TimberLogger
import se.sollenia.model.mas.adapter.model.MasError

object ErrorDialogs {
    /**
     * Shows [fragment] under [title] on top of [activity] (the P27 transaction details' similar
     * transactions); without [isBackStackSaved] it replaces the screen shown (the tools' screens).
     */
    fun openFragment(activity: FragmentActivity?, fragment: Fragment, title: String?, isBackStackSaved: Boolean = true) =
        activity.showFragment(fragment, title, !isBackStackSaved)

    fun showError(fragment: Fragment, throwable: Throwable) {
        TimberLogger.instance.e(throwable)

        if (throwable is MasError) {
            val masError = throwable as MasError
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity.
            dialogs.showMasError(fragment.requireActivity(), fragment, masError, null)
        } else {
            fragment.requireContext()
            throwable.toString()
        }
    }

    fun showMasError(fragment: Fragment, error: MasError, confirm: DialogInterface.OnClickListener?) {
        dialogs.showMasError(fragment.requireActivity(), fragment, error, confirm)
    }

    /**
     * JvmStatic lets Java call this on the object's class directly. Java must still pass every
     * argument, because the default applies only to Kotlin callers.
     */
    @JvmStatic
    fun showMessageDialog(activity: Activity?, fragment: Fragment?, message: String?, confirm: Boolean = true) {
        dialogs.showDialog(activity, fragment, message, confirm)
    }

    /**
     * Forwards to showMessageDialog and also lets message be left out, in which case it defaults
     * to null.
     */
    fun showMessageDialogWithDefaults(activity: Activity?, fragment: Fragment?, message: String?=null, confirm: Boolean=true) {
        showMessageDialog(activity, fragment, message, confirm)
    }
}
