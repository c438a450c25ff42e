/*
 * Checks that CodeInputView, limited to six characters through maxLength, reports every text
 * change to its listeners. It reports an entered code only when the text reaches that full length.
 */
package se.sollenia.core.app.ui

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CodeInputViewTest {

    @Test
    fun everyChangeIsHeardAndACodeOfFullLengthIsEnteredOnce() {
        val attributes = Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxLength, "6").build()
        val view = CodeInputView(RuntimeEnvironment.getApplication(), attributes)
        val changes = mutableListOf<String>()
        val entered = mutableListOf<String>()
        view.listeners.add(object : CodeInputView.Listener {
            override fun onCodeChanged(code: String) { changes += code }
        })
        view.codeEnteredListeners.add(object : CodeInputView.OnCodeEnteredListener {
            override fun onCodeEntered(code: String) { entered += code }
        })

        view.setText("12345")
        // The seven-digit text is cut to six, so the change listener hears "123456" and the
        // entered listener fires once. clearInput is then reported as an empty change but not as
        // an entered code.
        view.setText("1234567")
        assertEquals("123456", view.text)
        view.clearInput()

        assertEquals(listOf("12345", "123456", ""), changes)
        assertEquals(listOf("123456"), entered)
    }
}
