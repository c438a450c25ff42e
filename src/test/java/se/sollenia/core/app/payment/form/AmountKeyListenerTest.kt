/*
 * Checks which typed characters AmountKeyListener's filter keeps when they are typed into an empty
 * amount field.
 */
package se.sollenia.core.app.payment.form

import android.text.SpannableStringBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AmountKeyListenerTest {

    @Test
    fun amountFieldTakesDigitsAndADecimalSeparatorOnly() {
        val listener = AmountKeyListener()
        val dest = SpannableStringBuilder("")
        val typed = "1 2a3,5.0-"
        // From "1 2a3,5.0-" the space, 'a' and '-' are dropped, leaving the digits, the comma and
        // the period.
        val filtered = listener.filter(typed, 0, typed.length, dest, 0, 0)
        assertEquals("123,5.0", filtered.toString())
        // Text made only of accepted keys passes unchanged.
        assertEquals(null, listener.filter("450,25", 0, 6, dest, 0, 0))
    }
}
