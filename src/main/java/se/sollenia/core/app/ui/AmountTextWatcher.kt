package se.sollenia.core.app.ui

import android.text.Editable

/**
 * Keeps an amount field to at most [maxIntegerDigits] digits before its decimal separator (a comma
 * or a point) and [maxDecimals] digits after it; what goes past is cut off as it is typed.
 */
class AmountTextWatcher(private val maxIntegerDigits: Int, private val maxDecimals: Int) : SimpleTextWatcher() {

    override fun afterTextChanged(s: Editable) {
        val text = s.toString()
        val separator = text.indexOfFirst { it == ',' || it == '.' }
        val limited = if (separator < 0) {
            text.take(maxIntegerDigits)
        } else {
            text.substring(0, separator).take(maxIntegerDigits) + text[separator] +
                text.substring(separator + 1).filter { it.isDigit() }.take(maxDecimals)
        }
        if (limited != text) {
            s.replace(0, s.length, limited)
        }
    }
}

/** The quick transfer's name for the same amount limit. */
typealias DecimalInputWatcher = AmountTextWatcher
