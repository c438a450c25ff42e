package se.sollenia.core.app.payment.form

import app.dialog.NumberPickerDialogFragment

/** Hands the number picker's chosen value to [onValue]; a cancel leaves everything as it was. */
class DatePickerListenerAdapter(private val onValue: (Int) -> Unit) : NumberPickerDialogFragment.NumberPickerListener {
    override fun onCancel() {}

    override fun onValueSelected(p0: Int) = onValue(p0)
}
