/*
 * Handles the popup menu for payments: picking "this year" or "since start" forwards the matching
 * Payments.TimeFrame to the listener given at construction.
 */
package se.sollenia.savings.details.adapter

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import se.sollenia.savings.details.adapter.SavingsDetailsAdapter.SavingsDetailsListener
import se.sollenia.savings.model.Payments
import se.sollenia.ungdom.R

class PaymentsMenuClickListener(private val presenter: SavingsDetailsListener) : MenuBuilder.Callback {

    override fun onMenuModeChange(menu: MenuBuilder) {
        /* no-op */
    }

    /**
     * Returns true only for the two time-frame items, after notifying the presenter; any other
     * item gives false, leaving it unhandled by this callback.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.menu_payments_this_year -> {
                presenter.onTimeFrameSelected(Payments.TimeFrame.THIS_YEAR)
                true
            }
            R.id.menu_payments_since_start -> {
                presenter.onTimeFrameSelected(Payments.TimeFrame.SINCE_START)
                true
            }
            else -> false
        }
    }
}
