/*
 * Opens the sender account picker over the add-payment fragment. It records the tapped field as
 * the anchor and builds the picker's arguments from the task and field, with the fragment as
 * target under request code 0.
 */
package se.sollenia.core.app.payment.add.p27

import se.sollenia.core.app.payment.accountpicker.v27.P27AbsAccountPickerFragment
import se.sollenia.core.app.payment.accountpicker.p27.sender.P27SenderAccountPickerFragment
import se.sollenia.core.app.payment.add.AddPaymentActivity
import se.sollenia.core.app.payment.form.FormFieldView
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.ungdom.R

class ShowSenderAccountPickerRunnable(val fragment: P27AddPaymentFragment, val view: FormFieldView, val task: SebTask) : Runnable {
    override fun run() {
        fragment.anchorView = view

        fragment.accountPickerFragment = P27SenderAccountPickerFragment().apply {
            arguments = P27AbsAccountPickerFragment.createArgs(task, view)
            setTargetFragment(fragment, 0)
        }

        (fragment.requireActivity() as? AddPaymentActivity)?.let { activity ->
            activity.fragment = fragment.accountPickerFragment

            activity.supportFragmentManager.beginTransaction().also {
                // The tag is the back stack count before adding, such as "0" for the first picker.
                // If the activity is not an AddPaymentActivity, the picker is stored but never
                // shown.
                it.add(R.id.fragment_container, fragment.accountPickerFragment!!, activity.supportFragmentManager.backStackEntryCount.toString())
                it.addToBackStack(null)
            }.commit()
        }
    }
}
