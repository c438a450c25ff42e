/*
 * Inflates view_message_input_field into the given parent and finds the edit text and the type
 * button by id, failing with a NullPointerException through !! if either is absent.
 */
package se.sollenia.common.ui.view.inputfield

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import se.sollenia.ungdom.R

/** The views of [MessageInputField]: the text and the message-type button. */
class MessageInputFieldBinding(
    private val rootView: View,
    val messageEditText: EditText,
    val typeDropdownButton: ImageButton,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): MessageInputFieldBinding {
            // With attachToRoot true the inflater returns parent, so getRoot yields the parent and
            // the lookups search all of its children.
            val root = inflater.inflate(R.layout.view_message_input_field, parent, true)
            return MessageInputFieldBinding(
                root,
                ViewBindings.findChildViewById(root, R.id.message_edit_text)!!,
                ViewBindings.findChildViewById(root, R.id.type_dropdown_button)!!,
            )
        }
    }
}
