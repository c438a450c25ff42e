/*
 * Hosts the accounts tab, which offers overview, payments and expenses segments for the private
 * app type plus a liquidity diagram menu action. A deep-link intent from the fragment arguments
 * decides the starting segment, is handed once to the overview fragment and is then cleared.
 * Loading is triggered on resume, on login state changes and when the MAS adapter reports a
 * refresh. The refreshPending flag keeps these triggers from stacking until the attest counts
 * arrive or the fragment pauses. The MAS listener is registered in onResume and removed in
 * onPause, so it only reacts while the fragment is resumed.
 */
package se.sollenia.accounts

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.attest.pending.AttestCounts
import deeplinks.WaitingActionParser
import events.ErrorEvent
import graph.sessionApplication
import kotlinx.coroutines.launch
import login.LoginState
import navigation.showFragment
import segments.BusinessSegment
import se.sollenia.accounts.expenses.ExpensesFragment
import se.sollenia.accounts.overview.accountsoverview.P27AccountsOverviewFragment
import se.sollenia.accounts.payments.paymentsroot.PrivatePaymentsFragment
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.analytics.trackers.LiquidityDiagramAnalytics
import se.sollenia.common.deeplinking.waitingactions.AccountsAction
import se.sollenia.common.deeplinking.waitingactions.TinkAction
import se.sollenia.core.app.main.BaseTabFragment
import se.sollenia.liquiditydiagram.LiquidityDiagramFragment
import se.sollenia.loans.LoansTabContentFragment.Companion.segment
import se.sollenia.liquiditydiagram.LiquidityDiagramScreen
import se.sollenia.model.mas.adapter.AbstractTaskPresenter
import app.util.DemoMode
import se.sollenia.ungdom.R

class AccountsTabFragment : BaseTabFragment(), AccountsCallback {

    /**
     * True from a showLoading call in reloadIfNeeded until the next attest count result or pause.
     */
    private var refreshPending = false

    /**
     * Read from the pendingAction argument in onCreate and consumed by the first overview fragment
     * created, which sets it back to null.
     */
    private var pendingIntent: Intent? = null

    /**
     * Set when the options menu is created and cleared in onPause, so refresh() hides the item
     * only while a menu reference is held.
     */
    private var liquidityMenuItem: MenuItem? = null

    private val overviewSegment = object : BusinessSegment {
        @StringRes
        override fun getTitleRes(): Int = R.string.accounts_overview_segment_title

        // On either preference branch, the pending intent goes into the new fragment's arguments
        // and this tab becomes its accountsTab callback. The field is then cleared, so a recreated
        // overview does not replay the same deep link.
        override fun createFragment(): Fragment {
            return if (engineeringPreferences.useP27Overview()) {
                val pendingIntent = pendingIntent
                P27AccountsOverviewFragment().apply {
                    arguments = bundleOf("pendingAction" to pendingIntent)
                    accountsTab = this@AccountsTabFragment
                }
            } else {
                val pendingIntent = pendingIntent
                P27AccountsOverviewFragment().apply {
                    arguments = bundleOf("pendingAction" to pendingIntent)
                    accountsTab = this@AccountsTabFragment
                }
            }.also {
                pendingIntent = null
            }
        }
    }

    private val paymentsSegment = segment(R.string.accounts_payments_segment_title) { PrivatePaymentsFragment() }

    private val expensesSegment = segment(R.string.accounts_expenses_segment_title) { ExpensesFragment() }

    private val masListener = object : AbstractTaskPresenter() {
        override fun onRefreshDone() {
            reloadIfNeeded()
        }

        override fun onBuntCountLoaded(event: ErrorEvent?) {
            // The event payload must be AttestCounts; a null event or any other payload type makes
            // the cast throw. In demo mode a fixed offset is added to the count before the badge
            // is updated.
            val unattestedTaskCount = (event?.payload as AttestCounts).totalCount()
            val count =
                unattestedTaskCount + (if (DemoMode.isEnabled) DemoMode.offset else 0)
            updateBadgeCount(1, count)
            refreshPending = false
        }
    }

    override fun onResume() {
        super.onResume()

        // This registration pairs with the removal in onPause, so the listener is never attached
        // twice across resume cycles.
        masAdapter.addLoginListener(masListener)
        sessionApplication.appGraph().refreshComponent().refresh()
        if (app.isLoggedIn) {
            reloadIfNeeded()
        }
    }

    override fun refresh() {
        liquidityMenuItem?.isVisible = false
    }

    override fun onPause() {
        masAdapter.removeLoginListener(masListener)
        // The flag is reset so that the next resume can start loading again even if no onBuntCountLoaded
        // arrived.
        refreshPending = false

        liquidityMenuItem = null
        super.onPause()
    }

    /**
     * The list order must match the Tab ordinals (OVERVIEW 0, PAYMENTS 1, EXPENSES 2), because
     * getInitialTabPosition returns those ordinals as positions. Any app type other than private
     * throws.
     */
    override val businessSegmentItems: List<BusinessSegment> get() {
        return when {
            preferences.isPrivate -> listOf(overviewSegment, paymentsSegment, expensesSegment)
            else -> throw IllegalStateException("Not supported app type")
        }
    }

    override val toolbarTitle: String get() = getString(R.string.accounts_cards_title)

    override fun getInitialTabPosition(): Int? {
        // Returns null, leaving the default position, when no deep-link intent was passed in.
        val pendingIntent = pendingIntent ?: return null
        // Any other action, or none, falls through to OVERVIEW; an e-invoice notification opens the payments.
        val action =
            WaitingActionParser.parse(pendingIntent, requireActivity().classLoader)
        val tab = when (action) {
            AccountsAction.AccountsExpenses -> Companion.Tab.EXPENSES.ordinal
            AccountsAction.AccountsOverview -> Companion.Tab.OVERVIEW.ordinal
            AccountsAction.AccountsPayments, TinkAction.Invoice -> Companion.Tab.PAYMENTS.ordinal
            // Anything else then Overview, Expenses or Payments is invalid.
            // stay on default state (overview tab)
            else -> Companion.Tab.OVERVIEW.ordinal
        }

        return tab
    }

    fun reloadIfNeeded() {
        // The flag stops repeated showLoading calls until onBuntCountLoaded or onPause clears it. Calls
        // made while not resumed do nothing.
        if (isResumed && !refreshPending) {
            refreshPending = true
            masListener.view?.showLoading()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        // This is read before any segment fragment is created, so both getInitialTabPosition and
        // the overview segment can see the intent.
        pendingIntent = arguments?.getParcelable("pendingAction")

        // flowWithLifecycle stops collecting when the lifecycle drops below STARTED and restarts
        // collection when it returns. Both LoggedIn and Updated request a reload, and LoggedIn
        // also resets the bunt count hint flag.
        lifecycleScope.launch {
            sessionApplication.appGraph().sessionComponent().loginStates()
                .flowWithLifecycle(lifecycle).collect { loginState ->
                    when (loginState) {
                        is LoginState.LoggedIn -> {
                            reloadIfNeeded()
                            preferences.hasSeenBuntCountHint = false
                        }
                        is LoginState.Updated -> reloadIfNeeded()
                        LoginState.LoggedOut -> {}
                    }
                }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps items from earlier inflations or other fragments from piling up in
        // the menu.
        menu.clear()
        inflater.inflate(R.menu.menu_accounts_tab_new, menu)
        liquidityMenuItem = menu.findItem(R.id.menu_liquidity_diagram)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.menu_liquidity_diagram -> {
                requireActivity().showFragment(
                    LiquidityDiagramFragment().apply {
                        arguments = bundleOf("screen-key" to LiquidityDiagramScreen(null))
                    },
                )
                // The origin is fixed to OVERVIEW here, so the event always reports
                // account_overview as its origin.
                val origin = LiquidityDiagramAnalytics.AccessPoint.OVERVIEW
                val originName = when (origin) {
                    LiquidityDiagramAnalytics.AccessPoint.OVERVIEW -> "account_overview"
                    LiquidityDiagramAnalytics.AccessPoint.DETAILS -> "account_details"
                }
                AnalyticsTrackers.trackEvent(
                    "LIQUIDITY_DIAGRAM_VISIBLE",
                    "savings analysis",
                    mapOf("origin" to originName),
                )
                true
            }

            else -> false
        }

    companion object {
        /**
         * The ordinal order matches the order of businessSegmentItems and is used directly as the
         * segment position.
         */
        enum class Tab {
            OVERVIEW,
            PAYMENTS,
            EXPENSES,
        }
    }
}
