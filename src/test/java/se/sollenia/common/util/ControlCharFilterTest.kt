/*
 * Checks ControlCharFilter on an EditText. Swedish letters, spaces and digits pass. An append that
 * holds an emoji or a symbol such as © is dropped whole, so the text stays as it was first set.
 */
package se.sollenia.common.util

import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ControlCharFilterTest {
    private val field = EditText(RuntimeEnvironment.getApplication()).apply { filters = arrayOf(ControlCharFilter()) }

    @Test
    fun keepsTextAndDropsAnInsertionThatHoldsAnEmojiOrSymbol() {
        field.setText("Hej å ä ö 123")
        // This append mixes plain text with an emoji, and all of it is rejected, not just the
        // emoji.
        field.append(" ok \uD83D\uDE00")
        field.append(" ©")
        assertEquals("Hej å ä ö 123", field.text.toString())
    }
}
