/*
 * Runnable that, when run, applies an int argument to a target chosen by kind: an IntHandler, a
 * SideSheetBehavior's view, an ExpensesTabWidget's tab scroll position, or a BuntAdapter.
 */
package app.dispatch2

import android.view.View
import com.google.android.material.sidesheet.SideSheetBehavior
import handlers.IntHandler
import se.sollenia.accounts.expenses.ui.ExpensesTabWidget
import se.sollenia.model.mas.adapter.BuntAdapter

// Posted action: [kind] selects what to do with [argument] on [target].
class ActionRunnable(val argument: Int, val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        // The target must match the kind's cast or run throws ClassCastException; any kind above 2
        // or below 0 falls to the adapter branch.
        when (kind) {
            0 -> {
                val holder = target as IntHandler
                holder.handle(argument)
            }

            1 -> {
                val behavior = target as SideSheetBehavior<*>
                val view = behavior.o.get() as View?
                if (view != null) {
                    behavior.x(view, argument, false)
                }
            }

            2 -> {
                val widget = target as ExpensesTabWidget
                widget.tabLayout.setScrollPosition(argument, 0.0f, true, true)
            }

            else -> {
                val adapter = target as BuntAdapter
                adapter.signFiles(argument)
            }
        }
    }
}
