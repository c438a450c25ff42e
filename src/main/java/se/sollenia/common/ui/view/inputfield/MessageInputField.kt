package se.sollenia.common.ui.view.inputfield

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.listeners.FocusChangeDispatcher

/**
 * A message text field with a button that picks the message type; the button shows only while the
 * field has focus and [typeDropdownEnabled] is set.
 */
class MessageInputField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val binding = MessageInputFieldBinding.inflate(LayoutInflater.from(context), this)

    var typeDropdownEnabled = false

    init {
        binding.messageEditText.onFocusChangeListener = FocusChangeDispatcher(0, this)
    }
}
