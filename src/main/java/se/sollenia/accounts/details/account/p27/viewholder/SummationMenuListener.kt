/*
 * Handles item selection in the summation menu by mapping each known menu id to a
 * P27AccountDetailsSummationAdapter.Type. The choice is reported through the adapter's listener.
 * Each id with an icon maps to the same Type as its plain twin, so both variants of an entry
 * behave alike.
 */
package se.sollenia.accounts.details.account.p27.viewholder

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import se.sollenia.ungdom.R

class SummationMenuListener(
    val adapter: P27AccountDetailsSummationAdapter) : MenuBuilder.Callback {

    /**
     * Required by MenuBuilder.Callback; mode changes need no handling here.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
    }

    /**
     * Returns true for the five handled ids and false for any other, which leaves that item
     * unhandled by this callback.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.menu_about_this_sum -> {
                adapter.listener.onTypeSelected(P27AccountDetailsSummationAdapter.Type.ABOUT_THIS_SUM)
                true
            }
            R.id.menu_show_available_amount_with_icon -> {
                adapter.listener.onTypeSelected(P27AccountDetailsSummationAdapter.Type.SHOW_AVAILABLE_AMOUNT)
                true
            }
            R.id.menu_show_available_amount -> {
                adapter.listener.onTypeSelected(P27AccountDetailsSummationAdapter.Type.SHOW_AVAILABLE_AMOUNT)
                true
            }
            R.id.menu_show_balance_with_icon -> {
                adapter.listener.onTypeSelected(P27AccountDetailsSummationAdapter.Type.SHOW_BALANCE)
                true
            }
            R.id.menu_show_balance -> {
                adapter.listener.onTypeSelected(P27AccountDetailsSummationAdapter.Type.SHOW_BALANCE)
                true
            }
            else -> false
        }
    }
}
