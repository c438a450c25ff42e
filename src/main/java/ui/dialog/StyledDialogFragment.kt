/*
 * Shows an AlertDialog around a custom layout with a header image, title and message. newInstance
 * packs the texts and image id into the fragment's arguments. onCreateDialog inflates the layout,
 * checks that the three views exist and fills them from those arguments. It adds a positive or
 * negative button only when that argument key is present. Button presses and cancellation are
 * forwarded to the listener, which must be set for them to have any effect. The binding lives from
 * onCreateDialog until onDestroyView clears it.
 */
package ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ui.binding2.CardInfoItemBinding
import se.sollenia.ungdom.R

class StyledDialogFragment : BaseDialogFragment() {

    /**
     * Set in onCreateDialog and cleared in onDestroyView; the !! uses assume it is read only in
     * between.
     */
    var binding: CardInfoItemBinding? = null
    /**
     * When null, button presses and cancellation are ignored.
     */
    var listener: DialogListener? = null

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_styled_layout, null, false)
        // id reported when a required child view is missing
        var missingId = R.id.header_image
        val headerImage = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.header_image) as ImageView?
        if (headerImage != null) {
            // Each found view moves missingId on, so the throw below names the first missing one.
            // For example, if the image is found but the message is not, it reports message.
            missingId = R.id.message
            val message = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.message) as TextView?
            if (message != null) {
                missingId = R.id.title
                val title = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.title) as TextView?
                if (title != null) {
                    binding = CardInfoItemBinding(view as LinearLayout, headerImage, message, title, 0)

                    val builder = AlertDialog.Builder(requireContext(), R.style.Theme_Dialog_Alert)
                    // the inflated layout becomes the dialog's custom view
                    builder.setView(binding!!.rootLayout())

                    // When there are no arguments, title and message stay visible and the dialog gets no
                    // buttons.
                    arguments?.let {
                        // newInstance stores a text key only for a non-null value, so an absent
                        // title hides the view instead of showing empty text.
                        if (it.containsKey("arg_title")) (binding!!.title as TextView).text = it.getString("arg_title")
                        else (binding!!.title as TextView).visibility = View.GONE

                        if (it.containsKey("arg_message")) (binding!!.message as TextView).text = it.getString("arg_message")
                        else (binding!!.message as TextView).visibility = View.GONE

                        // newInstance always stores arg_image, so dialogs built through it always
                        // set the header image.
                        if (it.containsKey("arg_image")) (binding!!.headerImage as ImageView).setImageResource(it.getInt("arg_image"))

                        // The click reads listener when pressed, so a listener assigned after the
                        // dialog is created still receives it.
                        if (it.containsKey("arg_positive")) builder.setPositiveButton(it.getString("arg_positive")) { _, _ -> listener?.onPositive() }

                        if (it.containsKey("arg_negative")) builder.setNegativeButton(it.getString("arg_negative")) { _, _ -> listener?.onNegative() }
                    }

                    return builder.create()
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancellation reaches the caller only through the listener, and only when one is set.
        listener?.onCancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views once the fragment's view is gone; any later binding!! would throw.
        binding = null
    }

    interface DialogListener {
        fun onPositive()

        fun onNegative()

        fun onCancel()
    }

    companion object {
        const val ZERO = 0

        /** A dialog of [title] and [message] under the header image [imageResId]; a null text leaves its view or button out. */
        @JvmStatic
        fun newInstance(title: String?, message: String?, positive: String?, negative: String?, imageResId: Int) =
            StyledDialogFragment().apply {
                // These keys must match the ones onCreateDialog checks with containsKey.
                arguments = Bundle().apply {
                    title?.let { putString("arg_title", it) }
                    message?.let { putString("arg_message", it) }
                    positive?.let { putString("arg_positive", it) }
                    negative?.let { putString("arg_negative", it) }
                    putInt("arg_image", imageResId)
                }
            }
    }
}
