/*
 * Handles the date field's actions on the payment form. Clearing the date opens the date picker
 * once the soft keyboard is out of the way, unless a fragment tagged "date_picker" is already
 * attached. The default-day button opens a number picker for the day of the month. The two
 * smart-date actions call the presenter, hide the keyboard and send an analytics event. Every
 * action except the default-day button ends with onChanged on the form's callbacks, which is
 * skipped while callbacks is null.
 */
package se.sollenia.core.app.payment.form

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.gms.internal.measurement.ComparisonAndMapHelpers
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.ungdom.R
import app.dialog.NumberPickerDialogFragment
import app.util.ViewUtils

class DateFieldListener(fragment: PaymentFormFragment) :
    DateFieldView.DateFieldListener {
    private val fragment: PaymentFormFragment

    init {
        this.fragment = fragment
    }

    override fun onDateCleared() {
        // The tag lookup keeps a second picker from opening while one is attached to the child
        // fragment manager; onChanged below still runs either way.
        if (fragment.childFragmentManager.findFragmentByTag("date_picker") == null) {
            // Close the soft keyboard before the picker is shown; the picker is shown right away
            // when no keyboard had to be hidden.
            val imm = fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val focusView = fragment.requireActivity().currentFocus
            if (focusView != null) {
                focusView.clearFocus()
                val handler = Handler()
                val resultReceiver = DatePickerResultReceiver(fragment, handler)
                // With a keyboard to hide, the result receiver gets the outcome of the hide
                // request. When the call returns false, the same deferred picker action is queued
                // at once instead.
                if (!imm.hideSoftInputFromWindow(
                        focusView.windowToken,
                        0,
                        resultReceiver
                    )
                ) {
                    fragment.callbacks?.runWhenFormVisible(androidx.activity.DeferredActionDispatcher(23, fragment))
                }
            } else {
                fragment.callbacks?.runWhenFormVisible(androidx.activity.DeferredActionDispatcher(23, fragment))
            }
        }
        fragment.callbacks?.onChanged()
    }

    override fun onDateEdited() {
        fragment.presenter.showOcrError()
        ViewUtils.hideKeyboard(fragment.activity)
        val properties: Map<String, String> = ComparisonAndMapHelpers.propertiesOf(
            Pair("date", "earliest")
        )
        AnalyticsTrackers.trackEvent("Task Smart Date Selection", "task smart date", properties)
        fragment.callbacks?.onChanged()
    }

    override fun onDefaultClicked() {
        ViewUtils.hideKeyboard(fragment.activity)
        val dateField: View = fragment.dateField
        val fragmentManager = fragment.parentFragmentManager
        val dayOfMonth = fragment.preferences.paymentDefaultDate
        val listener = androidx.compose.ui.graphics.colorspace.LoadOrInputDispatcher(17, fragment)
        // The picker offers days 1 through 28, a range every month contains, and starts at the
        // stored default day.
        val pickerDialog: NumberPickerDialogFragment =
            NumberPickerDialogFragment.newInstance(1, 28, dayOfMonth, dateField.context.getString(R.string.payment_smart_date_picker_title))
        pickerDialog.listener = DatePickerListenerAdapter(listener)
        // The dialog is added through the parent fragment manager with a null tag, so it has no
        // tag to be found by later.
        val transaction = fragmentManager.beginTransaction()
        transaction.add(pickerDialog, null)
        transaction.commit()
    }

    override fun onAsapClicked() {
        fragment.presenter.clearFields()
        ViewUtils.hideKeyboard(fragment.activity)
        // The event carries the stored default day as its "date" property, while onDateEdited
        // sends the fixed value "earliest".
        val properties: Map<String, String> = ComparisonAndMapHelpers.propertiesOf(
            Pair("date",
                fragment.preferences.paymentDefaultDate.toString()
            ))
        AnalyticsTrackers.trackEvent("Task Smart Date Selection", "task smart date", properties)
        fragment.callbacks?.onChanged()
    }
}
