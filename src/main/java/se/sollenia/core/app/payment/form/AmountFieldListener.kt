/*
 * Serves the payment form's amount field. Typed text goes to the presenter. Gaining focus clears
 * the field's error and expands the bottom sheet. Losing focus rewrites the field with a formatted
 * amount, then calls the presenter's isFieldVisible for the amount.
 */
package se.sollenia.core.app.payment.form

import java.math.BigDecimal
import se.sollenia.model.mas.adapter.task.SebTaskField
import app.util.Formats

class AmountFieldListener(fragment: PaymentFormFragment) :
    EditableFormFieldView.EditableFormFieldListener {
    private val fragment: PaymentFormFragment

    init {
        this.fragment = fragment
    }

    override fun onTextChanged(newText: String) {
        fragment.presenter.setAccount(newText, false)
    }

    override fun onFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            fragment.focusTarget = fragment.amountField
            fragment.amountField.setError(null)
            fragment.callbacks?.expandBottomSheet()
            fragment.callbacks?.onChanged()
        } else {
            val amountFormField: FormFieldView = fragment.amountField
            val formats = Formats.getInstance()
            var bigDecimal: BigDecimal? = null
            // Keeps only digits, dots and commas, then turns commas into dots. For example "1
            // 234,50 kr" becomes "1234.50", while "1.234,50" becomes "1.234.50" and fails to
            // parse.
            val value: String = (fragment.amountField.value ?: "").replace(Regex("[^0-9.,]"), "").replace(',', '.')
            // An empty or unparsable value leaves bigDecimal null, and that null is what
            // formatAmount receives.
            try {
                bigDecimal = BigDecimal(value)
            } catch (e: NumberFormatException) { /* Ignore */
            }
            amountFormField.value = formats.formatAmount(bigDecimal)
            fragment.presenter.isFieldVisible(SebTaskField.amount)
        }
    }

    override fun onEditClicked() {
        fragment.callbacks?.expandBottomSheet()
        fragment.callbacks?.onChanged()
    }
}
