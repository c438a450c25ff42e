/*
 * Opens the receiver account picker from a form field. It records the field as the fragment's
 * anchor, builds an AccountPickerReceiverFragment from the task and that field with the
 * AddPaymentFragment as its target, and adds it on the back stack. The picker is shown only when
 * the host activity is AddPaymentActivity.
 */
package se.sollenia.core.app.payment.add

import android.view.View
import se.sollenia.core.app.payment.accountpicker.AbsAccountPickerFragment
import se.sollenia.core.app.payment.accountpicker.AccountPickerReceiverFragment
import se.sollenia.core.app.payment.form.FormFieldView
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.ungdom.R

class ShowAccountPickerRunnable(
    private val fragment: AddPaymentFragment,
    view: FormFieldView,
    private val task: SebTask
) : Runnable {
    private val sharedElement: View = view
    override fun run() {
        with(fragment) {
            anchorView = sharedElement
            accountPickerFragment = AccountPickerReceiverFragment().apply {
                setArguments(AbsAccountPickerFragment.createArguments(this@ShowAccountPickerRunnable.task, sharedElement))
                // Request code 0 lets the picker report its result back to this
                // AddPaymentFragment.
                setTargetFragment(this@with, 0)
            }
            (getActivity() as? AddPaymentActivity)?.let { addPaymentActivity ->
                addPaymentActivity.fragment = accountPickerFragment
                val transaction = addPaymentActivity.supportFragmentManager.beginTransaction()
                // The tag is the current back-stack depth as a string, e.g. "0" when the stack is
                // empty.
                transaction.add(R.id.fragment_container, accountPickerFragment!!, addPaymentActivity.supportFragmentManager.backStackEntryCount.toString())
                transaction.addToBackStack(null)
                transaction.commit()
            }
        }
    }
}
