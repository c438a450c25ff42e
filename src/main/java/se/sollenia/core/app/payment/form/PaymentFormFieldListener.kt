/*
 * Relays an editable field's events to the payment form fragment. Edit clicks and gained focus
 * expand the bottom sheet and report focus, lost focus queries the presenter about the note field,
 * and every text change becomes the reference.
 */
package se.sollenia.core.app.payment.form

import se.sollenia.core.app.payment.form.EditableFormFieldView.EditableFormFieldListener
import se.sollenia.model.mas.adapter.task.SebTaskField

class PaymentFormFieldListener internal constructor(private val fragment: PaymentFormFragment) : EditableFormFieldListener {

    override fun onEditClicked() {

        fragment.callbacks?.expandBottomSheet()
        fragment.callbacks?.onFieldFocused()
    }

    override fun onFocusChanged(focused: Boolean) {
        if (focused) {
            // Gaining focus makes the note field the focus target and clears its error before the
            // sheet expands.
            fragment.focusTarget = fragment.noteField
            fragment.noteField.error = null
            fragment.callbacks?.expandBottomSheet()
            fragment.callbacks?.onFieldFocused()
        } else {
            fragment.presenter.isFieldVisible(SebTaskField.note)
        }
    }

    override fun onTextChanged(text: String) {
        fragment.presenter.setReference(text)
    }
}
