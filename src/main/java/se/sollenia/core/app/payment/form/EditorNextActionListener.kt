/*
 * Moves focus to the form's edit text when the keyboard's Next action is pressed.
 */
package se.sollenia.core.app.payment.form

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class EditorNextActionListener(
    private val fragment: PaymentFormFragment,
) : TextView.OnEditorActionListener {
    @Override
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            fragment.binding.editText.requestFocus()
            return true
        }
        // Other actions return false, so the text view applies its default handling.
        return false
    }
}
