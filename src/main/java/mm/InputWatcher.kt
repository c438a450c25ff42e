package mm

import android.widget.EditText
import se.sollenia.core.app.payment.form.InvalidCharacterWatcher

/**
 * The quick transfer's message field filter under the name its caller uses: the payment form's
 * character filter, which drops an edit that brings in a character the message may not hold. The
 * caller's kind (1) picks nothing else here: no other kind is built.
 */
class InputWatcher(editText: EditText, @Suppress("UNUSED_PARAMETER") kind: Int) : InvalidCharacterWatcher(editText)
