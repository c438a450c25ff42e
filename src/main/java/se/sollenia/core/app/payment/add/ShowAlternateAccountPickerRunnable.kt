/*
 * Opens the sender account picker from a form field. It stores the field as the anchor, creates an
 * AccountPickerSenderFragment from the task and the field, with the AddPaymentFragment as its
 * target, and stacks it in fragment_container. Nothing is shown unless the activity is
 * AddPaymentActivity.
 */
package se.sollenia.core.app.payment.add

import android.view.View
import se.sollenia.core.app.payment.accountpicker.AbsAccountPickerFragment
import se.sollenia.core.app.payment.accountpicker.AccountPickerSenderFragment
import se.sollenia.core.app.payment.form.FormFieldView
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.ungdom.R

class ShowAlternateAccountPickerRunnable(
    private val fragment: AddPaymentFragment,
    view: FormFieldView,
    private val task: SebTask
) : Runnable {
    private val sharedElement: View = view
    override fun run() {
        with(fragment) {
            anchorView = sharedElement
            accountPickerFragment = AccountPickerSenderFragment().apply {
                setArguments(AbsAccountPickerFragment.createArguments(this@ShowAlternateAccountPickerRunnable.task, sharedElement))
                // Request code 0 routes the picker's result back to the AddPaymentFragment.
                setTargetFragment(this@with, 0)
            }
            (getActivity() as? AddPaymentActivity)?.let { addPaymentActivity ->
                addPaymentActivity.fragment = accountPickerFragment
                val transaction = addPaymentActivity.supportFragmentManager.beginTransaction()
                // The tag is the back-stack entry count before this add, so each stacked picker
                // gets a distinct tag.
                transaction.add(R.id.fragment_container, accountPickerFragment!!, addPaymentActivity.supportFragmentManager.backStackEntryCount.toString())
                transaction.addToBackStack(null)
                transaction.commit()
            }
        }
    }
}
