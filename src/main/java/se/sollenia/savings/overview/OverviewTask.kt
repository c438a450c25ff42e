/*
 * Runnable whose integer code picks the job: LOAD_ACCOUNTS loads accounts through the fragment,
 * and any other code casts the target to MasAdapter and dispatches its events.
 */
package se.sollenia.savings.overview

import se.sollenia.common.ui.extensions.runIfAdded
import se.sollenia.model.mas.adapter.MasAdapter

class OverviewTask(private val what: Int, private val target: Any) : Runnable {
    override fun run() {
        when (what) {
            LOAD_ACCOUNTS -> {
                val fragment = target as SavingsOverviewFragment
                // runIfAdded skips the load when the fragment is not added.
                fragment.runIfAdded(SavingsOverviewFragment.loadAccountsAction(fragment))
            }
            else -> (target as MasAdapter).dispatchEvents()
        }
    }

    companion object {
        const val LOAD_ACCOUNTS: Int = 0
    }
}
