/*
 * Forwards choices from the summation card's menu to the adapter's listener as a Type value. The
 * show-available and show-balance choices each have two menu ids, with and without an icon, and
 * both ids map to the same action.
 */
package se.sollenia.accounts.details.account.adapter.cardpartadapters

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import se.sollenia.accounts.details.account.adapter.cardpartadapters.SummationCardPartListAdapter.Type.ABOUT_THIS_SUM
import se.sollenia.accounts.details.account.adapter.cardpartadapters.SummationCardPartListAdapter.Type.SHOW_AVAILABLE_AMOUNT
import se.sollenia.accounts.details.account.adapter.cardpartadapters.SummationCardPartListAdapter.Type.SHOW_BALANCE
import se.sollenia.ungdom.R

class SummationMenuCallback(val adapter: SummationCardPartListAdapter) : MenuBuilder.Callback {

    /**
     * Menu mode changes are ignored.
     */
    override fun onMenuModeChange(menu: MenuBuilder) { }

    override fun onMenuItemSelected(menu: MenuBuilder, menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.menu_about_this_sum -> adapter.listener.onSummationCardAction(ABOUT_THIS_SUM)
            R.id.menu_show_available_amount_with_icon -> adapter.listener.onSummationCardAction(SHOW_AVAILABLE_AMOUNT)
            R.id.menu_show_available_amount -> adapter.listener.onSummationCardAction(SHOW_AVAILABLE_AMOUNT)
            R.id.menu_show_balance_with_icon -> adapter.listener.onSummationCardAction(SHOW_BALANCE)
            R.id.menu_show_balance -> adapter.listener.onSummationCardAction(SHOW_BALANCE)
            else -> return false
        }
        // Returning true marks the selection as handled. Any id not listed reaches the else branch
        // and returns false, leaving it unhandled.
        return true
    }
}
