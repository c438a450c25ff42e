package se.sollenia.core.app.payment.add

import android.view.View
import androidx.fragment.app.a_2
import se.sollenia.core.app.payment.accountpicker.AbsAccountPickerFragment
import se.sollenia.core.app.payment.accountpicker.AccountPickerReceiverFragment
import se.sollenia.core.app.payment.form.FormFieldView
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.ungdom.R

/**
 * Opens the receiver account picker anchored on the tapped form field.
 */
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
                // this@with is the AddPaymentFragment passed in, not the new picker.
                setArguments(AbsAccountPickerFragment.createArguments(task, sharedElement))
                c7(0, this@with)
            }
            (getActivity() as? AddPaymentActivity)?.let { addPaymentActivity ->
                addPaymentActivity.fragment = accountPickerFragment
                val transaction = a_2(addPaymentActivity.u3())
                transaction.f(R.id.fragment_container, accountPickerFragment!!, addPaymentActivity.u3().F().toString(), 1)
                transaction.c(null)
                transaction.d()
            }
        }
    }
}
