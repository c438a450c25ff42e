/*
 * Handles the popup menu for performance: picking the SEK or percentage item forwards the matching
 * Performance.Unit to the listener given at construction.
 */
package se.sollenia.savings.details.adapter

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import se.sollenia.savings.details.adapter.SavingsDetailsAdapter.SavingsDetailsListener
import se.sollenia.savings.details.mvp.Performance
import se.sollenia.ungdom.R

class PerformanceMenuClickListener(private val presenter: SavingsDetailsListener) : MenuBuilder.Callback {

    override fun onMenuModeChange(menu: MenuBuilder) {
        /* no-op */
    }

    /**
     * Returns true only for the two unit items, after notifying the presenter; any other item
     * returns false, so this callback does not claim it.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.menu_performance_in_sek -> {
                presenter.onPerformanceUnitSelected(Performance.Unit.SEK)
                true
            }
            R.id.menu_performance_in_percentage -> {
                presenter.onPerformanceUnitSelected(Performance.Unit.PERCENTAGE)
                true
            }
            else -> false
        }
    }
}
