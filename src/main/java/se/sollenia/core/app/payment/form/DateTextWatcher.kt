/*
 * Parses text typed into the date field with the app's date format and passes each valid date to
 * the presenter as the due date. Empty text is skipped, and a parse failure is logged and leaves
 * the due date unchanged. isFieldVisible for the date then runs whenever the date field is
 * enabled, even after a failed parse.
 */
package se.sollenia.core.app.payment.form

import android.text.Editable
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeParseException
import rn.Logger
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.core.app.ui.SimpleTextWatcher
import se.sollenia.model.mas.adapter.task.SebTaskField

/**
 * Passes dates typed into the date field on to the presenter.
 */
class DateTextWatcher(private val fragment: PaymentFormFragment) : SimpleTextWatcher() {

    @Override
    override fun afterTextChanged(s: Editable) {
        try {
            if (s.toString().length > 0) {
                val date = LocalDate.parse(s.toString(), DateTimeUtils.dateFormatter())
                fragment.presenter.setDueDate(date)
            }
        } catch (e: DateTimeParseException) {
            Logger.e(e)
        }

        if (fragment.dateField.isEnabled) {
            fragment.presenter.isFieldVisible(SebTaskField.date)
        }
    }
}
