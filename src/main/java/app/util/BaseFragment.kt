package app.util

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import app.lorvevia.navigation.BuntNavigator
import app.lorvevia.navigation.StatusBarColorController

import logout.LogoutReason
import se.sollenia.common.ui.extensions.copyToClipboard
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.misc.ActionListener
import se.sollenia.ungdom.R

/**
 * The base of the app's screens: a fragment with an optional content layout that tells the
 * activity the colour of the status bar above it.
 */
open class BaseFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId),
    StatusBarColorController.StatusBarColorProvider {

    override fun getStatusBarColor(): Int = R.color.status_bar

    /** The screen's layout, inflated into [container] without attaching it (onCreateView's answer). */
    fun inflateLayout(@LayoutRes layoutId: Int, inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(layoutId, container, false)

    /** Shows [dialog] through the activity's navigator, or by itself (calling [onDismiss] when it closes) outside one. */
    open fun showDialog(dialog: AlertDialog, onDismiss: DialogInterface.OnDismissListener?) {
        (activity as? BuntNavigator)?.showDialog(dialog, onDismiss) ?: dialog.apply { setOnDismissListener(onDismiss) }.show()
    }

    fun showAlertDialog(dialog: AlertDialog, onDismiss: DialogInterface.OnDismissListener?) = showDialog(dialog, onDismiss)

    /** The theme the screen's views are inflated with: the host's, unless a screen gives its own under either name. */
    open fun getTheme(): Resources.Theme = onGetTheme()

    open fun onGetTheme(): Resources.Theme = requireContext().theme

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        .let { inflater -> getTheme().let { if (it === requireContext().theme) inflater else inflater.cloneInContext(ContextThemeWrapper(requireContext(), it)) } }

    /** Copies [text] to the clipboard (a detail row's long press). */
    fun copyToClipboard(text: String) = requireContext().copyToClipboard(text)

    /** Logs out through the host activity, as the screens do when their session is no longer valid. */
    fun logoutWithReason(reason: LogoutReason) {
        (activity as? LockableActivity)?.logout(reason, true)
    }

    /** What a screen hands the company picker it opens (DialogClickListener kind 4). */
    interface Callback : ActionListener
}
