/*
 * Runs AmountTextWatcher(4, 2) once over prepared text and checks how the amount is trimmed.
 */
package se.sollenia.core.app.ui

import android.text.SpannableStringBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AmountTextWatcherTest {

    /**
     * The results show at most four digits before the separator and two after, with comma and dot
     * both accepted; for example, "123456,5678" keeps 1234 and 56.
     */
    private fun typed(text: String) = SpannableStringBuilder(text).also { AmountTextWatcher(4, 2).afterTextChanged(it) }.toString()

    @Test
    fun amountKeepsItsDigitLimitsOnEitherSideOfTheSeparator() {
        assertEquals("1234", typed("123456"))
        assertEquals("1234,56", typed("123456,5678"))
        assertEquals("12.5", typed("12.5"))
        // Only the first separator counts; later ones are dropped with the extra decimals.
        assertEquals("1,23", typed("1,2.34"))
    }
}
