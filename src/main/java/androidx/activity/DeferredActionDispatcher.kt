package androidx.activity

import android.os.Bundle
import android.view.View
import app.listeners.MultiListener
import app.util.ViewUtils
import se.sollenia.accounts.payments.details.tosend.privat.PrivateSendFragment
import se.sollenia.accounts.payments.paymentsroot.PrivatePaymentsFragment
import se.sollenia.core.app.misc.InvoiceFragment
import se.sollenia.core.app.payment.form.DatePickerDialogFragment
import se.sollenia.core.app.payment.form.PaymentFormFragment
import ui2.RetryQueue

/** Runs one deferred action on [target], chosen by [kind] (the kinds of [DispatchRunnable] that its callers post). */
class DeferredActionDispatcher(@JvmField val kind: Int, @JvmField val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            // The retry: the running flag is cleared so the queue's head is sent again.
            5 -> (target as RetryQueue).let { queue -> queue.running.set(false); queue.processNext() }
            14 -> (target as PrivateSendFragment).let { it.closeView(); ViewUtils.hideKeyboard(it.requireActivity()) }
            15 -> (target as PrivatePaymentsFragment).let { it.closeView(); ViewUtils.hideKeyboard(it.activity) }
            17 -> (target as InvoiceFragment).contentView.visibility = View.VISIBLE
            else -> (target as PaymentFormFragment).let { context ->
                // Without a current task no picker is shown; the picker gets the task's date under "pickedDate".
                context.presenter.currentTask()?.let { task ->
                    DatePickerDialogFragment().apply {
                        arguments = Bundle().apply { putSerializable("pickedDate", task.formattedDate) }
                        dayStateProvider = MultiListener(context, 8, task)
                    }.show(context.childFragmentManager, "date_picker")
                }
            }
        }
    }
}
