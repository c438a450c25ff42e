/*
 * Builds a two-button alert dialog from four strings kept in its arguments bundle. newInstance
 * fills the bundle and sets listener, and onCreateDialog reads them back on every creation. show
 * opens the dialog through the activity's support fragment manager.
 */
package confirmation

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import se.sollenia.ungdom.R

/**
 * Asks before a step that can't be undone: the positive button runs [listener], the negative one
 * only closes. The listener isn't kept across recreation; the screen that shows the dialog hands
 * it on again.
 */
class ConfirmationDialogFragment : DialogFragment() {

    fun interface Listener {
        fun onConfirm()
    }

    /**
     * Not in the bundle, so after recreation it stays null until set again, and the positive
     * button then does nothing.
     */
    var listener: Listener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // requireArguments throws if the fragment was created without newInstance.
        return AlertDialog.Builder(requireContext(), R.style.Theme_Dialog_Alert)
            .setTitle(args.getString(TITLE))
            .setMessage(args.getString(MESSAGE))
            .setPositiveButton(args.getString(POSITIVE)) { _, _ -> listener?.onConfirm() }
            .setNegativeButton(args.getString(NEGATIVE), null)
            .create()
    }

    /**
     * Does nothing when activity is null; the tag lets the caller find the dialog in the fragment
     * manager later.
     */
    fun show(activity: FragmentActivity?, tag: String) {
        activity?.let { show(it.supportFragmentManager, tag) }
    }

    companion object {
        private const val TITLE = "title"
        private const val MESSAGE = "message"
        private const val POSITIVE = "positive"
        private const val NEGATIVE = "negative"

        @JvmStatic
        fun newInstance(title: String, message: String, positive: String, negative: String, listener: Listener) =
            ConfirmationDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    putString(MESSAGE, message)
                    putString(POSITIVE, positive)
                    putString(NEGATIVE, negative)
                }
                this.listener = listener
            }
    }
}
