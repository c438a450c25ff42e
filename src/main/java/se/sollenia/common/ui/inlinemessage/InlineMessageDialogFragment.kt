/*
 * Shows one message's title and long text in an alert dialog with a dismiss button and an optional
 * action button. The message reaches the fragment only through its arguments: Factory.newInstance
 * stores it as a parcelable, and onCreate reads it back before onCreateDialog uses it.
 */
package se.sollenia.common.ui.inlinemessage

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import dialogs.AlertDialogBuilder
import databinding.DialogEpiReadMoreBinding
import ui.dialog.BaseDialogFragment
import se.sollenia.ungdom.R

class InlineMessageDialogFragment : BaseDialogFragment() {
    /**
     * Set in onCreateDialog and cleared in onDestroyView, so it is non-null only while the
     * dialog's views exist.
     */
    private var binding: DialogEpiReadMoreBinding? = null

    private lateinit var inlineMessage: InlineMessage

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogEpiReadMoreBinding.inflate(LayoutInflater.from(requireContext()))
        val dialog = AlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert).apply {
            setView(binding!!.root)
        }.create()
        binding!!.title.text = inlineMessage.title
        binding!!.message.text = inlineMessage.longMessage
        binding!!.readMoreButton.apply {
            // The button shows only when url is non-null, but a tap never opens the url here. It
            // runs the listener, and the label falls back to the read-more string when buttonLabel
            // is null.
            visibility = if (inlineMessage.url != null) View.VISIBLE else View.GONE
            if (visibility == View.VISIBLE) {
                text = inlineMessage.buttonLabel ?: getString(R.string.common_action_read_more)
                // apply also runs on a null receiver, so the dialog is dismissed even when the
                // message has no listener.
                setOnClickListener { inlineMessage.buttonOnClickListener?.invoke().apply { dismiss() } }
            }
        }
        binding!!.dismissButton.setOnClickListener { dismiss() }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws IllegalArgumentException when the fragment was created without going through
        // Factory.newInstance.
        inlineMessage =
            requireNotNull(arguments?.getParcelable(INLINE_MESSAGE_KEY)) { "Required argument INLINE_MESSAGE not provided" }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val INLINE_MESSAGE_KEY = "INLINE_MESSAGE"

        /** [Factory.newInstance] under the name the overview and savings screens call it. */
        fun newInstance(inlineMessage: InlineMessage): InlineMessageDialogFragment = Factory.newInstance(inlineMessage)
    }

    object Factory {
        fun newInstance(inlineMessage: InlineMessage): InlineMessageDialogFragment {
            return InlineMessageDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(INLINE_MESSAGE_KEY, inlineMessage)
                }
            }
        }
    }
}
