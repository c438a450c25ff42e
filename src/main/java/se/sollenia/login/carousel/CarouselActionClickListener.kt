/*
 * Handles clicks for two kinds of control, chosen by kind. Kind 0 passes the payload string and
 * the flag to a handler lambda. Any other kind opens a sort popup anchored on the sort icon of an
 * ItemSortBinding. The popup keeps one variant of each sort option so only the current sort
 * carries an icon, and it hands item clicks to a SortMenuItemListener.
 */
package se.sollenia.login.carousel

import android.view.Gravity
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import se.sollenia.savings.details.adapter.SavingsDetailsAdapter
import se.sollenia.savings.details.adapter.SortMenuItemListener
import se.sollenia.ungdom.R
import ui.ItemSortBinding

class CarouselActionClickListener(
    val kind: Int,
    val target: Any,
    val payload: Any,
    val flag: Boolean,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // These casts hold only when the caller pairs kind with matching target and
                // payload types; a mismatch throws ClassCastException here.
                val handler = target as (String, Boolean) -> Unit
                val url = payload as String
                handler(url, flag)
            }
            else -> {
                val delegate = target as se.sollenia.savings.details.adapter.PaymentsSummaryDelegate
                val binding = payload as ItemSortBinding
                val anchor = binding.sortIcon
                val preferences = delegate.preferences
                val listener = delegate.listener
                val menu = MenuBuilder(anchor.context)
                MenuInflater(anchor.context).inflate(R.menu.menu_sorting_at_holding, menu)
                val menuPopupHelper = MenuPopupHelper(anchor.context, menu, anchor, false, R.attr.listPopupWindowStyle)
                // The flag picks which saved sort applies: fundsSort when true, stocksSort when
                // false.
                val sortMethod = if (flag) {
                    preferences.fundsSort
                } else {
                    preferences.stocksSort
                }

                // Each case keeps the with-icon item for the current sort and the without-icon
                // item for the others. For example, 3 keeps worst-today with its icon, and name,
                // best-today and highest-value without; any other value removes nothing.
                when (sortMethod) {
                    1 -> {
                        menu.removeItem(R.id.menu_sort_by_name_without_icon)
                        menu.removeItem(R.id.menu_sort_by_best_today_with_icon)
                        menu.removeItem(R.id.menu_sort_by_worst_today_with_icon)
                        menu.removeItem(R.id.menu_sort_by_highest_value_with_icon)
                    }
                    2 -> {
                        menu.removeItem(R.id.menu_sort_by_name_with_icon)
                        menu.removeItem(R.id.menu_sort_by_best_today_without_icon)
                        menu.removeItem(R.id.menu_sort_by_worst_today_with_icon)
                        menu.removeItem(R.id.menu_sort_by_highest_value_with_icon)
                    }
                    3 -> {
                        menu.removeItem(R.id.menu_sort_by_name_with_icon)
                        menu.removeItem(R.id.menu_sort_by_best_today_with_icon)
                        menu.removeItem(R.id.menu_sort_by_worst_today_without_icon)
                        menu.removeItem(R.id.menu_sort_by_highest_value_with_icon)
                    }
                    4 -> {
                        menu.removeItem(R.id.menu_sort_by_name_with_icon)
                        menu.removeItem(R.id.menu_sort_by_best_today_with_icon)
                        menu.removeItem(R.id.menu_sort_by_worst_today_with_icon)
                        menu.removeItem(R.id.menu_sort_by_highest_value_without_icon)
                    }
                }

                menuPopupHelper.setForceShowIcon(true)
                menuPopupHelper.gravity = Gravity.END
                menu.setOptionalIconsVisible(true)
                menu.setCallback(SortMenuItemListener(delegate, flag, listener))
                val width = anchor.width
                // The popup is offset horizontally by the anchor width plus the margin dimension,
                // with no vertical offset.
                menuPopupHelper.show(width + anchor.context.resources.getDimensionPixelSize(R.dimen.margin), 0)
            }
        }
    }
}
