/*
 * Fills the summation rows for payments and performance and opens the popup menus that switch
 * their time frame or unit. Tapping a value builds a MenuBuilder from a menu resource and gives a
 * check icon to the current choice. The choice goes to PaymentsMenuClickListener or
 * PerformanceMenuClickListener, which report it to the SavingsDetailsListener. Text and colour go
 * through shared helpers, so amount and percentage rows use the same sign colour and up or down
 * arrow.
 */
package se.sollenia.savings.details.adapter

import android.view.Gravity
import android.view.MenuInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import java.math.BigDecimal
import a6.setIndicatorIcon
import se.sollenia.savings.details.adapter.SavingsDetailsAdapter.SavingsDetailsListener
import se.sollenia.savings.details.mvp.Performance
import se.sollenia.savings.details.views.SummationLabelValueView
import se.sollenia.savings.model.Payments
import se.sollenia.ungdom.R
import app.util.Formats
import app.util.PercentageFormatter

object SummationViewBinder {

    fun bindPayments(view: SummationLabelValueView, payments: Payments, presenter: SavingsDetailsListener) {
        view.title.setText(
            if (payments.timeFrame == Payments.TimeFrame.THIS_YEAR) {
                R.string.savings_details_summation_payments_this_year_title
            } else {
                R.string.savings_details_summation_payments_since_start_title
            }
        )
        view.setAmount(payments.value)
        // The listener captures the time frame at bind time, so the menu checks the frame the row
        // was bound with.
        view.value.setOnClickListener {
            showPaymentsMenu(it, payments.timeFrame, presenter)
        }
    }

    fun bindPerformance(view: SummationLabelValueView, value: BigDecimal?, unit: Performance.Unit, presenter: SavingsDetailsListener?) {
        when (unit) {
            Performance.Unit.SEK -> setAbsoluteText(view.value, value)
            Performance.Unit.PERCENTAGE -> setPercentageText(view.value, value)
        }
        // Without a presenter the click listener is cleared, so a reused view cannot open a menu
        // for a row bound earlier.
        presenter?.also { p ->
            view.value.setOnClickListener {
                showPerformanceMenu(it, p, unit)
            }
        } ?: run {
            view.value.setOnClickListener(null)
        }
    }

    fun showPerformanceMenu(view: View, presenter: SavingsDetailsListener, currentUnit: Performance.Unit) {
        val menu = MenuBuilder(view.context)
        MenuInflater(view.context)
            .inflate(R.menu.menu_savings_details_summation, menu)
        val menuPopup = MenuPopupHelper(
            view.context,
            menu,
            view,
            false,
            R.attr.listPopupWindowStyle
        )
        val performanceInSekItem = menu.findItem(R.id.menu_performance_in_sek)
        val performanceInPercentItem = menu.findItem(R.id.menu_performance_in_percentage)
        // The current unit gets the enabled check icon and the other gets the disabled one.
        if (currentUnit == Performance.Unit.PERCENTAGE) {
            performanceInPercentItem.setIcon(R.drawable.ic_check_enabled)
            performanceInSekItem.setIcon(R.drawable.ic_check_disabled)
        } else {
            performanceInPercentItem.setIcon(R.drawable.ic_check_disabled)
            performanceInSekItem.setIcon(R.drawable.ic_check_enabled)
        }
        // MenuPopupHelper hides item icons unless forced, and the check icons carry the current
        // selection.
        menuPopup.setForceShowIcon(true)
        menuPopup.gravity = Gravity.END
        // The callback must be set before show so a selection reaches the presenter.
        menu.setCallback(PerformanceMenuClickListener(presenter))
        val padding = view.resources.getDimensionPixelSize(R.dimen.margin)
        // The horizontal offset is the anchor's width plus the margin dimension, e.g. 200 px + 16
        // px gives 216.
        menuPopup.show(view.width + padding, 0)
    }

    /**
     * Mirrors showPerformanceMenu for payments: the same popup setup, with the time-frame menu and
     * its check icons.
     */
    internal fun showPaymentsMenu(view: View, timeFrame: Payments.TimeFrame, presenter: SavingsDetailsListener) {
        val menu = MenuBuilder(view.context)
        MenuInflater(view.context)
            .inflate(R.menu.menu_savings_details_summation_payments, menu)
        val menuPopup = MenuPopupHelper(
            view.context,
            menu,
            view,
            false,
            R.attr.listPopupWindowStyle
        )
        val thisYearItem = menu.findItem(R.id.menu_payments_this_year)
        val sinceStartItem = menu.findItem(R.id.menu_payments_since_start)
        if (timeFrame == Payments.TimeFrame.THIS_YEAR) {
            thisYearItem.setIcon(R.drawable.ic_check_enabled)
            sinceStartItem.setIcon(R.drawable.ic_check_disabled)
        } else {
            thisYearItem.setIcon(R.drawable.ic_check_disabled)
            sinceStartItem.setIcon(R.drawable.ic_check_enabled)
        }
        menuPopup.setForceShowIcon(true)
        menuPopup.gravity = Gravity.END
        menu.setCallback(PaymentsMenuClickListener(presenter))
        val padding = view.resources.getDimensionPixelSize(R.dimen.margin)
        menuPopup.show(view.width + padding, 0)
    }

    /**
     * Keeps the sign and leaves colour untouched, unlike the performance helpers; null goes to
     * formatOptionalAmount.
     */
    fun setAmountText(textView: TextView, value: BigDecimal?) {
        textView.text = value?.let {
            Formats.getInstance().currencyFormatting(it)
        } ?: Formats.getInstance().formatOptionalAmount(null)
    }

    private fun setValueColorAndIndicator(textView: TextView, value: BigDecimal?) {
        // Negative values are red, positive are green, and zero or null use the secondary text
        // colour.
        val colorId: Int = if (value != null) {
            when {
                value.signum() < 0 -> {
                    R.color.text_red_alpha_disabled
                }
                value.signum() == 0 -> {
                    R.color.text_secondary
                }
                else -> {
                    R.color.green2
                }
            }
        } else {
            R.color.text_secondary
        }
        textView.setTextColor(ContextCompat.getColor(textView.context, colorId))

        // signum and compareTo ignore scale, so 0.00 counts as zero and gets icon 0, as null does.
        val indicationIcon: Int = if (value != null) {
            when {
                value > BigDecimal.ZERO -> {
                    R.drawable.ic_investment_indicator_up
                }
                value < BigDecimal.ZERO -> {
                    R.drawable.ic_investment_indicator_down
                }
                else -> { 0 }
            }
        } else { 0 }
        textView.setIndicatorIcon(indicationIcon)
    }

    /** The pension fund card shows its percentage as the performance row does. */
    fun setPercentage(textView: TextView, value: BigDecimal?) = setPercentageText(textView, value)

    /**
     * Forces the view visible before filling it, then applies the sign colour and indicator.
     */
    private fun setPercentageText(textView: TextView, value: BigDecimal?) {
        textView.visibility = View.VISIBLE
        textView.text = PercentageFormatter.getInstance().formatPercentage(value)
        setValueColorAndIndicator(textView, value)
    }

    private fun setAbsoluteText(textView: TextView, value: BigDecimal?) {
        textView.visibility = View.VISIBLE
        // The amount is shown without its sign, which the colour and arrow carry instead; e.g.
        // -250 shows as 250 in red with the down arrow.
        textView.text = when (value) {
            null -> Formats.getInstance().formatOptionalAmount(null)
            else -> Formats.getInstance().currencyFormatting(value.abs())
        }
        setValueColorAndIndicator(textView, value)
    }
}
