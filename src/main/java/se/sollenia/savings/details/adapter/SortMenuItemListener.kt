package se.sollenia.savings.details.adapter

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

/**
 * The holdings sort menu's callback, set by CarouselActionClickListener's kind 1, which nothing
 * builds. The stored sorts (SavingsPrefs.fundsSort/stocksSort) have no setter and the listener no
 * sort callback, so a pick is left unhandled.
 */
class SortMenuItemListener(
    val delegate: PaymentsSummaryDelegate,
    val isFunds: Boolean,
    val listener: SavingsDetailsAdapter.SavingsDetailsListener,
) : MenuBuilder.Callback {
    override fun onMenuItemSelected(menu: MenuBuilder, menuItem: MenuItem) = false

    override fun onMenuModeChange(menu: MenuBuilder) = Unit
}
