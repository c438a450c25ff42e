/*
 * Gives the SEB id screens a shared base. On attach it takes the host activity as SebIdCallbacks,
 * and on menu creation it clears the options menu. It also manages one progress dialog, found
 * through the activity's fragment manager by the tag AUTH_PROGRESS_DIALOG. showProgressDialog
 * updates that dialog or creates it, hideProgressDialog dismisses it, and refreshProgressDialog
 * attaches it to the current activity. The dialog is looked up by tag rather than kept in a field,
 * so all three calls reach the same dialog.
 */
package se.sollenia.feature.tools.sebid

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import ui.dialog.DemoDialogFragment
import app.util.BaseFragment

abstract class BaseSebIdFragment : BaseFragment {

    /**
     * Set in onAttach. Reading it before the fragment is attached throws.
     */
    internal lateinit var navigator: SebIdCallbacks

    constructor() : super(0)

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    fun showProgressDialog(
        message: String?,
        isCancellable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
        ) {
        val progressDialog: DemoDialogFragment? =
            activity?.supportFragmentManager?.findFragmentByTag("AUTH_PROGRESS_DIALOG")
                    as? DemoDialogFragment

        // An existing dialog is reused, so repeated calls change its message and cancellability
        // instead of stacking dialogs.
        if (progressDialog != null) {
            progressDialog.setCancellable(isCancellable)
            progressDialog.setMessage(message)
            // On a reused dialog a null listener keeps the one already set. A new dialog takes the
            // null as given.
            if (cancelListener != null) {
                progressDialog.cancelListener = cancelListener
            }
        } else { // progressDialog == null
            DemoDialogFragment.ProgressDialogFactory.create(
                message,
                isCancellable,
                false
            ).also {
                it.cancelListener = cancelListener
            }.showDialog(activity, activity?.supportFragmentManager, "AUTH_PROGRESS_DIALOG")
        }
    }

    /** Dismisses the tagged progress dialog, if one is shown. */
    fun hideProgressDialog() {
        (activity?.supportFragmentManager?.findFragmentByTag("AUTH_PROGRESS_DIALOG") as? DemoDialogFragment)?.dismissDialog()
    }

    /** The host activity, under the name the SEB id screens call it by. */
    fun getNavigator(): SebIdCallbacks = navigator

    /**
     * Does nothing when no tagged dialog is shown or the fragment has no activity.
     */
    fun refreshProgressDialog() {
        (activity?.supportFragmentManager?.findFragmentByTag("AUTH_PROGRESS_DIALOG")
                as? DemoDialogFragment)?.attachActivity(activity)
    }

    /**
     * Final, so subclasses cannot skip setting navigator. A host that does not implement
     * SebIdCallbacks fails here with IllegalStateException.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        navigator = context as? SebIdCallbacks ?: error(
            "Parent activity must implement SebIdNavigator"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes whatever the host added, so these screens show no menu items.
        menu.clear()
    }
}
