/*
 * Routes soft-keyboard editor actions to one of four fragment types, chosen by an integer kind
 * that is fixed at construction. Each branch casts the held fragment to the type it expects and
 * reacts to a single IME action. It returns true for that action and false for any other, so the
 * other actions keep their default handling.
 */
package se.sollenia.core.app.otp.verify

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import se.sollenia.feature.tools.sebid.input.SebIdInputFragment
import se.sollenia.quicktransfer.QuickTransferFragment

// Shared editor action handler; kind selects which fragment the action belongs to.
class FragmentEditorActionListener(
    private val kind: Int,
    private val fragment: Fragment
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean =
        when (kind) {
            0 -> {
                // Kind 0 needs a BaseVerifyOtpFragment, because any other fragment makes this cast
                // throw ClassCastException.
                val verifyFragment: BaseVerifyOtpFragment = fragment as BaseVerifyOtpFragment
                val handled = when (actionId) {
                    EditorInfo.IME_ACTION_SEND -> {
                        if (verifyFragment.canSubmit()) {
                            verifyFragment.validateAndSubmit()
                        }
                        // Send counts as handled even when canSubmit refuses it, so the editor
                        // applies no default action of its own.
                        true
                    }
                    else -> false
                }
                handled
            }
            1 -> {
                val inputFragment: SebIdInputFragment = fragment as SebIdInputFragment
                val handled = when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        // The personal-number field is read at the moment Done is pressed, so the
                        // whole current text is submitted.
                        inputFragment.submitPersonalNumber(
                            inputFragment.binding.personalNumberField.text.toString()
                        )
                        true
                    }

                    else -> false
                }
                handled
            }
            2 -> {
                val transferFragment: QuickTransferFragment = fragment as QuickTransferFragment
                val handled = when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        transferFragment.validateAndSubmit()
                        true
                    }
                    else -> false
                }
                handled
            }
            else -> {
                // Any kind other than 0, 1 or 2 ends up here. It targets the QuickTransferFragment
                // in the accounts package, which is a different class from the one used by kind 2.
                val transferFragment: se.sollenia.quicktransfer.accounts.QuickTransferFragment = fragment as se.sollenia.quicktransfer.accounts.QuickTransferFragment
                val handled = when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        transferFragment.submitTransfer()
                        true
                    }
                    else -> false
                }
                handled
            }
        }
}
