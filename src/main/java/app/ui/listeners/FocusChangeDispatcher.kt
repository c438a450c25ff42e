/*
 * Reacts to the focus of the observed view on behalf of target, whose type and reaction are chosen
 * by kind. It either shows or hides a dropdown button, a save switch or a length indicator, or
 * tells a chat bar listener about the compose mode change.
 */
package app.ui.listeners

import android.view.View
import androidx.transition.TransitionManager
import se.sollenia.core.base.databinding.FragmentDigipassLoginBinding
import se.sollenia.common.ui.view.inputfield.MessageInputField
import se.sollenia.core.app.payment.form.EditableFormFieldView
import se.sollenia.core.app.alrolia.singlethread.ui.AlroLiaChatBar
import t8.FieldFocusRunnable

/**
 * kind selects the cast of target: 0 MessageInputField, 1 FragmentDigipassLoginBinding, 2 EditableFormFieldView,
 * any other AlroLiaChatBar; a mismatched target throws ClassCastException.
 */
class FocusChangeDispatcher(val kind: Int, val target: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            0 -> (target as MessageInputField).run {
                binding.typeDropdownButton.run {
                    // The dropdown shows only when it is enabled and the field has focus.
                    visibility = if (typeDropdownEnabled && hasFocus) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }

            1 -> (target as FragmentDigipassLoginBinding).run {
                // Starts a delayed transition on the container so that the switch's visibility
                // change is animated.
                TransitionManager.beginDelayedTransition(container, null)
                savePsnSwitch.run {
                    visibility = if (hasFocus) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }

            2 -> (target as EditableFormFieldView).run {
                listener?.onFocusChanged(hasFocus)
                // FieldFocusRunnable is posted to the edit text, so it runs after this callback
                // returns.
                editText.post(FieldFocusRunnable(1, this, hasFocus))
                // Hidden when there is no length limit, or when there is neither an error nor
                // focus; e.g. with maxLength 20 and no focus, it shows only while hasError is
                // true.
                lengthIndicator.visibility = if (maxLength == Int.MAX_VALUE || !hasError && !hasFocus) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            else -> (target as AlroLiaChatBar).run {
                listener?.run { onComposeModeChanged(hasFocus) }
            }
        }
    }
}
