/*
 * Builds the savings details list's rows: a loading skeleton card, a payments card and two rows
 * with two choices each. The payments card shows one of its two sums, picked by the savings
 * settings on each bind. Its value hands taps to the details listener. The unit row and the time
 * frame row share SelectionBinding, which keeps the checked button in step with the item and
 * passes only user picks on to the callback the screen gives.
 */
package se.sollenia.savings.details.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.viewbinding.ViewBinding
import app.prefs.SavingsPrefs
import app.ui.binding2.AccountBinding
import delegates.ItemDelegate
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.savings.details.SavingsDetailsFragment
import se.sollenia.savings.details.mvp.PaymentsSummaryItem
import se.sollenia.savings.details.mvp.Performance
import se.sollenia.savings.details.mvp.PlaceholderItem
import se.sollenia.savings.details.mvp.TimeFrameSelectionItem
import se.sollenia.savings.details.mvp.UnitSelectionItem
import se.sollenia.savings.details.views.SummationLabelValueView
import se.sollenia.savings.model.Payments
import se.sollenia.ungdom.R

/** The loading card: the shining skeleton bars, with nothing to bind. */
class PlaceholderDelegate : ItemDelegate<AccountBinding, PlaceholderItem>() {

    /**
     * The skeleton's bars are fixed in the layout, so there is nothing to bind.
     */
    override fun bind(binding: AccountBinding, item: PlaceholderItem) = Unit

    /**
     * The whole card comes from inflation here, once per created row.
     */
    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): AccountBinding =
        AccountBinding.bindShineBars(layoutInflater.inflate(R.layout.list_item_savings_details_summation_skeleton, parent, false))

    override fun itemClass(): Class<PlaceholderItem> = PlaceholderItem::class.java
}

/**
 * The payments card: the sum over the time frame that the savings settings hold (since start
 * when they say so, else this year); its value opens the time frame menu.
 */
class PaymentsSummaryDelegate(
    engineeringPreferences: EngineeringPreferences,
    val preferences: SavingsPrefs,
    listener: SavingsDetailsFragment,
) : ItemDelegate<PaymentsSummaryDelegate.PaymentsBinding, PaymentsSummaryItem>() {

    /**
     * The constructor takes the concrete fragment, but the delegate keeps and uses it only as the
     * adapter's listener interface.
     */
    val listener: SavingsDetailsAdapter.SavingsDetailsListener = listener

    /**
     * Wraps a view made in code, not inflated, so the view is its own root.
     */
    class PaymentsBinding(val payments: SummationLabelValueView) : ViewBinding {
        override fun getRoot(): View = payments
    }

    override fun bind(binding: PaymentsBinding, item: PaymentsSummaryItem) {
        // The setting is read on each bind, so a changed setting shows once the row binds again.
        // When it is true, sinceStart is shown, else thisYear.
        val payments = if (preferences.shouldDisplayPensionAndInsurancePaymentsSinceStart) item.sinceStart else item.thisYear
        SummationViewBinder.bindPayments(binding.payments, payments, listener)
    }

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) = PaymentsBinding(SummationLabelValueView(parent.context))

    override fun itemClass(): Class<PaymentsSummaryItem> = PaymentsSummaryItem::class.java
}

/** A row of two choices, the one in use checked; checking the other hands its value on. */
class SelectionBinding(private val group: RadioGroup, val first: RadioButton, val second: RadioButton) : ViewBinding {
    override fun getRoot(): View = group

    fun <T> bind(firstValue: T, secondValue: T, selected: T, onSelected: (T) -> Unit) {
        // check() fires the group's listener. Without this, a rebind or recycled row would call
        // the previous item's callback with the value just set.
        group.setOnCheckedChangeListener(null)
        // Only equality with firstValue counts. For example, selected SINCE_START against first
        // THIS_YEAR checks the second button, and so does any value equal to neither.
        group.check(if (selected == firstValue) first.id else second.id)
        // Set after the check, so only later user changes reach onSelected. Any checked id other
        // than the first button's maps to secondValue.
        group.setOnCheckedChangeListener { _, checkedId ->
            onSelected(if (checkedId == first.id) firstValue else secondValue)
        }
    }

    companion object {
        fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, firstText: Int, secondText: Int): SelectionBinding {
            // The layout's root must be a RadioGroup, or this cast throws.
            val root = layoutInflater.inflate(R.layout.list_item_savings_details_selection, parent, false) as RadioGroup
            // The layout must hold both option ids; the first id maps to firstValue in bind.
            return SelectionBinding(root, root.findViewById(R.id.first_option), root.findViewById(R.id.second_option)).apply {
                first.setText(firstText)
                second.setText(secondText)
            }
        }
    }
}

/** The performance unit row: kronor or percent. */
class UnitSelectionDelegate(private val onUnitSelected: (Performance.Unit) -> Unit) :
    ItemDelegate<SelectionBinding, UnitSelectionItem>() {

    /**
     * SEK is the first button and PERCENTAGE the second, matching the order of the texts in
     * createBinding.
     */
    override fun bind(binding: SelectionBinding, item: UnitSelectionItem) =
        binding.bind(Performance.Unit.SEK, Performance.Unit.PERCENTAGE, item.unit, onUnitSelected)

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) = SelectionBinding.inflate(
        layoutInflater, parent, R.string.savings_details_performance_unit_sek, R.string.savings_details_performance_unit_percentage)

    override fun itemClass(): Class<UnitSelectionItem> = UnitSelectionItem::class.java
}

/** The payments time frame row: this year or since start. */
class TimeFrameSelectionDelegate(private val onTimeFrameSelected: (Payments.TimeFrame) -> Unit) :
    ItemDelegate<SelectionBinding, TimeFrameSelectionItem>() {

    /**
     * THIS_YEAR is the first button and SINCE_START the second, in the same order as the titles
     * below.
     */
    override fun bind(binding: SelectionBinding, item: TimeFrameSelectionItem) =
        binding.bind(Payments.TimeFrame.THIS_YEAR, Payments.TimeFrame.SINCE_START, item.timeFrame, onTimeFrameSelected)

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) = SelectionBinding.inflate(
        layoutInflater, parent, R.string.savings_details_summation_payments_this_year_title, R.string.savings_details_summation_payments_since_start_title)

    override fun itemClass(): Class<TimeFrameSelectionItem> = TimeFrameSelectionItem::class.java
}
