/*
 * Registers InvalidCharacterWatcher on a real EditText. Text made only of allowed characters,
 * including Swedish letters and common punctuation, must stay exactly as typed, and any edit that
 * brings in a disallowed character must be undone.
 */
package se.sollenia.core.app.payment.form

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InvalidCharacterWatcherTest {
    private val field = EditText(RuntimeEnvironment.getApplication()).apply {
        addTextChangedListener(InvalidCharacterWatcher(this))
    }

    @Test
    fun allowedPaymentMessageTextIsKept() {
        field.setText("Hyra maj, Åsa-Öberg #12: 50% (ok?) @home")
        assertEquals("Hyra maj, Åsa-Öberg #12: 50% (ok?) @home", field.text.toString())
    }

    @Test
    fun anEditWithADisallowedCharacterIsRevertedWhole() {
        field.setText("Hyra")
        // The allowed " maj" is dropped too, because the whole appended edit is rolled back and
        // not just the euro sign; the insert at index 0 checks the same for an edit at the start.
        field.append(" maj €")
        assertEquals("Hyra", field.text.toString())
        field.text.insert(0, "<")
        assertEquals("Hyra", field.text.toString())
    }
}
