package dialog

import androidx.appcompat.app.AppCompatDialogFragment

/**
 * A dialog whose confirm button (DialogButtonListener's id 1) runs [callback] and then closes it.
 */
class ConfirmDialogFragment : AppCompatDialogFragment() {

    var callback: Callback? = null

    interface Callback {
        fun onConfirmed()
    }

    /** Closes the dialog as DialogFragment's dismiss does, allowing state loss when asked. */
    fun close(allowStateLoss: Boolean, fromOnDismiss: Boolean) = if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
}
