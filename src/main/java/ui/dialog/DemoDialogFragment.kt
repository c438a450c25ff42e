package ui.dialog

import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * The progress dialog shown while a request runs: a spinner with a message, which the user may or
 * may not cancel. It is found again by its tag, so a screen can update or dismiss the one it showed.
 */
class DemoDialogFragment : DialogFragment() {

    /** Told when the user cancels the dialog (the screens name the lambda form onCancelClick, cancelCallback or dismissListener). */
    var cancelListener: DialogInterface.OnCancelListener? = null
    var onCancelClick: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? by this::onCancelClick
    var dismissListener: (() -> Unit)? by this::onCancelClick

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = ProgressDialog(requireContext()).apply {
        isIndeterminate = requireArguments().getBoolean(ARG_INDETERMINATE)
        if (requireArguments().containsKey(ARG_OUTSIDE)) setCanceledOnTouchOutside(requireArguments().getBoolean(ARG_OUTSIDE))
        setMessage(requireArguments().getString(ARG_MESSAGE))
    }

    @Suppress("DEPRECATION")
    fun setMessage(message: String?) {
        requireArguments().putString(ARG_MESSAGE, message)
        (dialog as? ProgressDialog)?.setMessage(message)
    }

    fun setStatus(status: String?) = setMessage(status)

    fun updateStatus(status: String?) = setMessage(status)

    fun setCancellable(cancellable: Boolean) {
        isCancelable = cancellable
    }

    fun setDialogCancelable(cancellable: Boolean) = setCancellable(cancellable)

    /** Dismisses the dialog, then runs [action]. */
    fun dismissThen(action: Runnable) = dismissDialog().also { action.run() }

    fun dismissProgressThen(action: Runnable) = dismissThen(action)
    /** dismissProgressThen under the name the add-files screen hands its receipt starter by. */
    fun setStarter(starter: Runnable) = dismissProgressThen(starter)

    fun dismissAndRun(action: Runnable) = dismissThen(action)

    fun dismissProgress(activity: FragmentActivity?) = dismissDialog()

    fun dismissFromActivity(activity: FragmentActivity?) = dismissDialog()

    /** Shows the dialog under [tag] at once (so a second call sees it added); [fragmentManager] defaults to the activity's. */
    fun showDialog(activity: FragmentActivity?, fragmentManager: FragmentManager?, tag: String) {
        val manager = fragmentManager ?: activity?.supportFragmentManager ?: return
        if (!isAdded) showNow(manager, tag)
    }

    fun showIn(activity: FragmentActivity?, fragmentManager: FragmentManager?, tag: String) = showDialog(activity, fragmentManager, tag)

    fun show(activity: FragmentActivity?, fragmentManager: FragmentManager?, tag: String) = showDialog(activity, fragmentManager, tag)

    fun showInActivity(activity: FragmentActivity?, tag: String?, fragmentManager: FragmentManager?) = showDialog(activity, fragmentManager, tag.orEmpty())

    /** Hands the dialog to [activity] (e.g. a recreated one): shown there again under its tag unless it already is. */
    fun attachActivity(activity: FragmentActivity?) {
        showDialog(activity, null, tag ?: return)
    }

    /** Dismisses the dialog if it is shown, also after its state was saved. */
    fun dismissDialog() {
        if (isAdded) dismissAllowingStateLoss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.onCancel(dialog)
        onCancelClick?.invoke()
    }

    companion object ProgressDialogFactory {
        private const val ARG_MESSAGE = "message"
        private const val ARG_INDETERMINATE = "indeterminate"
        private const val ARG_OUTSIDE = "canceledOnTouchOutside"

        /** A spinner with [message]; [canceledOnTouchOutside] is whether a touch outside cancels it (while it is cancelable). */
        fun newProgressDialog(message: String?, cancelable: Boolean, canceledOnTouchOutside: Boolean) =
            create(message, cancelable, true).apply { requireArguments().putBoolean(ARG_OUTSIDE, canceledOnTouchOutside) }

        @JvmStatic
        fun newInstance(message: String?, cancelable: Boolean, indeterminate: Boolean) = create(message, cancelable, indeterminate)

        /** Shows a new spinner under [tag]; cancelling it runs [onCancel]. */
        fun showProgress(message: String?, cancelable: Boolean, onCancel: () -> Unit, fragmentManager: FragmentManager, tag: String) =
            create(message, cancelable, true).apply { onCancelClick = onCancel; showDialog(null, fragmentManager, tag) }

        @JvmStatic
        fun create(message: String?, cancelable: Boolean, indeterminate: Boolean) = DemoDialogFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_MESSAGE, message)
                putBoolean(ARG_INDETERMINATE, indeterminate)
            }
            isCancelable = cancelable
        }
    }
}
