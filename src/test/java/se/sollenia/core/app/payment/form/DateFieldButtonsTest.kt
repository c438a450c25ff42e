/*
 * Builds AddPaymentActivity under Robolectric, reaches the payment form inside its
 * AddPaymentFragment and drives the date field's shortcut buttons by clicks. Expected dates come
 * from the form's own bankDaysProvider and from the default day stored in form.preferences. This
 * means the test checks how the buttons are wired, not the date arithmetic itself.
 */
package se.sollenia.core.app.payment.form

import android.content.Intent
import app.dialog.NumberPickerDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import se.sollenia.core.app.payment.add.AddPaymentActivity
import se.sollenia.core.app.payment.add.AddPaymentFragment
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.task.SebTask

@RunWith(RobolectricTestRunner::class)
class DateFieldButtonsTest {

    /**
     * On the add-payment screen's form: ASAP takes the first execution date, the default shortcut the
     * date the stored default gives, and holding it lets the user pick another default (stored, shown and
     * applied).
     */
    @Test
    fun theDateShortcutsSetTheDateAndTheDefaultDayIsPickedAndKept() {
        val app = RuntimeEnvironment.getApplication()
        // setup() runs the activity to resumed, and idling then runs what is queued on the main
        // looper.
        val activity = Robolectric.buildActivity(AddPaymentActivity::class.java, Intent(app, AddPaymentActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper()
        // single() fails unless exactly one AddPaymentFragment is attached.
        val form = activity.supportFragmentManager.fragments.filterIsInstance<AddPaymentFragment>().single().paymentFormFragment!!
        val task = SebTask().apply { receiver = SebRecipient(accountNumber = "5000 1234567", name = "Anna") }
        form.presenter.showTask(task)
        // Shortcut dates depend on the task, so the defaults are refreshed after the task is
        // shown.
        form.updateDateDefaults()
        val field = form.dateField

        field.asapView.performClick()
        assertNotNull(field.selectedDate)
        assertEquals(form.bankDaysProvider.nextExecutionDate(task), field.selectedDate)
        assertTrue(field.asapView.isActivated)

        field.defaultDateView.performClick()
        assertEquals(form.bankDaysProvider.dateAfterDays(task, form.preferences.paymentDefaultDate), field.selectedDate)
        assertTrue(field.defaultDateView.isActivated)
        // Choosing the default shortcut deactivates ASAP.
        assertFalse(field.asapView.isActivated)

        field.defaultDateView.performLongClick()
        // The picker dialog opened by the long click only appears in fragments once pending
        // transactions run.
        form.parentFragmentManager.executePendingTransactions()
        val picker = form.parentFragmentManager.fragments.filterIsInstance<NumberPickerDialogFragment>().single()
        // Picks 5 as if the user had chosen it in the dialog.
        picker.listener!!.onValueSelected(5)
        assertEquals(5, form.preferences.paymentDefaultDate)
        // The button label shows the chosen day as "5:e".
        assertEquals("5:e", field.defaultDateView.text.toString())
        assertEquals(form.bankDaysProvider.dateAfterDays(task, 5), field.selectedDate)
        assertTrue(field.defaultDateView.isActivated)
    }
}
