/*
 * Routes the message field's text and focus changes to the presenter. In OCR mode the text goes to
 * setAmount, otherwise to setMessage.
 */
package se.sollenia.core.app.payment.form

import se.sollenia.model.mas.adapter.task.SebTaskField

/**
 * Validate message when the field loses focus.
 */
class MessageFieldListener(fragment: PaymentFormFragment) :
    EditableFormFieldView.EditableFormFieldListener {
    private val fragment: PaymentFormFragment

    init {
        this.fragment = fragment
    }

    override fun onTextChanged(newText: String) {
        if (fragment.messageField.messageType == MessageType.OCR) {
            fragment.presenter.setAmount(newText, false, false)
        } else {
            fragment.presenter.setMessage(newText)
        }
    }

    override fun onFocusChanged(hasFocus: Boolean) {
        // Gaining focus matches the amount field: this field becomes the focus target, its error
        // is cleared and the bottom sheet expands.
        if (hasFocus) {
            fragment.focusTarget = fragment.messageField
            fragment.messageField.setError(null)
            fragment.callbacks?.expandBottomSheet()
            fragment.callbacks?.onChanged()
            return
        }
        // On focus loss, the presenter's isFieldVisible for the message runs only while the
        // receiver field shows no error.
        if (!fragment.receiverField.hasError) {
            fragment.presenter.isFieldVisible(SebTaskField.message)
        }
    }

    override fun onEditClicked() {
        fragment.callbacks?.expandBottomSheet()
        fragment.callbacks?.onChanged()
    }
}
