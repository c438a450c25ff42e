/*
 * When the enter transition ends, this focuses the value field and shows the keyboard for it, so
 * typing can start once the animation is done.
 */
package se.sollenia.core.app.payment.accountpicker.v27

import androidx.transition.Transition
import app.transition.TransitionListenerAdapter
import app.ui.binding.AccountListBinding
import app.util.ViewUtils

class TransitionEndListener internal constructor(private val bindings: AccountListBinding) :
    TransitionListenerAdapter() {
    override fun onTransitionEnd(transition: Transition) {
        bindings.valueField.requestFocus()
        ViewUtils.showKeyboard(bindings.valueField)
    }
}
