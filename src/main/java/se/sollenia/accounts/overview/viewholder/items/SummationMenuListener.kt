/*
 * Turns a tap in the summation popup menu into a Type and forwards it to the OnActionClickListener
 * given at construction. The icon and plain variant of each entry map to the same Type, since
 * showPopupMenu keeps only one of each pair.
 */
package se.sollenia.accounts.overview.viewholder.items

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import se.sollenia.accounts.overview.adapter.AccountsSummationAdapter
import se.sollenia.ungdom.R

class SummationMenuListener(val listener: AccountsSummationAdapter.OnActionClickListener) : MenuBuilder.Callback {

    /**
     * Returns true for the five handled ids and false for any other, so the menu framework treats
     * that item as unhandled.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, menuItem: MenuItem): Boolean {
        // Kotlin allows this deferred val because each matched branch assigns it exactly once
        // before use.
        val action: AccountsSummationViewHolder.Type?
        return when (menuItem.itemId) {
            R.id.menu_about_this_sum -> run {
                action = AccountsSummationViewHolder.Type.ABOUT_THIS_SUM
                listener.onSectionClick(action)
                true
            }
            R.id.menu_show_available_amount_with_icon -> run {
                action = AccountsSummationViewHolder.Type.SHOW_AVAILABLE_AMOUNT
                listener.onSectionClick(action)
                true
            }
            R.id.menu_show_available_amount -> run {
                action = AccountsSummationViewHolder.Type.SHOW_AVAILABLE_AMOUNT
                listener.onSectionClick(action)
                true
            }
            R.id.menu_show_balance_with_icon -> run {
                action = AccountsSummationViewHolder.Type.SHOW_BALANCE
                listener.onSectionClick(action)
                true
            }
            R.id.menu_show_balance -> run {
                action = AccountsSummationViewHolder.Type.SHOW_BALANCE
                listener.onSectionClick(action)
                true
            }
            else -> false
        }
    }
    override fun onMenuModeChange(menu: MenuBuilder) {}
}
