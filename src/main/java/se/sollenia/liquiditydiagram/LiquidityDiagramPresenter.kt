package se.sollenia.liquiditydiagram

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import java.math.BigDecimal
import se.sollenia.lib.domain.accounts.GetAllFutureEventsUseCase
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.futureevents.FutureEvents
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.dataOrNull

/**
 * The liquidity diagram: the balance of the screen's account (of all accounts when it names none)
 * today, and what it becomes on each day that upcoming payments and transfers fall on.
 */
class LiquidityDiagramPresenter(
    private val screen: LiquidityDiagramScreen,
    private val getAllFutureEventsUseCase: GetAllFutureEventsUseCase,
    private val getP27AccountsUseCase: GetP27AccountsUseCase,
) : Presenter<LiquidityDiagramPresenter.State> {

    /** The balance after every event dated [date] (the events' own date, as the bank gives it). */
    data class Point(val date: String, val balance: BigDecimal)

    /** balance is null until the accounts are loaded; failed when accounts or events could not be. */
    data class State(val balance: BigDecimal?, val points: List<Point>, val failed: Boolean) : CircuitUiState

    fun interface Factory {
        fun createPresenter(screen: LiquidityDiagramScreen, navigator: Navigator): LiquidityDiagramPresenter
    }

    @Composable
    override fun present(): State {
        LaunchedEffect(Unit) { getAllFutureEventsUseCase.fetchFutureEvents(false) }
        val events by getAllFutureEventsUseCase.futureEvents.collectAsState()
        val accounts by remember { getP27AccountsUseCase(false) }.collectAsState(Result.Idle)
        val shown = accounts.dataOrNull()?.filter { screen.accountId == null || it.resourceId == screen.accountId }
        return State(
            balance = shown?.fold(BigDecimal.ZERO) { sum, account -> sum + account.balance },
            points = shown?.let { points(it, events.dataOrNull()?.eventGroups.orEmpty()) }.orEmpty(),
            failed = accounts is Result.Error || events is Result.Error,
        )
    }

    companion object {
        /**
         * The running balance of [accounts], day by day in date order, after the unpaid events of
         * the groups that belong to them (by resource id or account number).
         */
        fun points(accounts: List<P27Account>, groups: List<FutureEvents.FutureEventGroup>): List<Point> {
            var balance = accounts.fold(BigDecimal.ZERO) { sum, account -> sum + account.balance }
            return groups.filter { group -> accounts.any { it.resourceId == group.account.resourceId || it.accountNumber == group.account.number } }
                .flatMap { it.events }
                .filter { !it.isPaid && it.rawDate != null }
                .groupBy { it.rawDate!! }
                .toSortedMap()
                .map { (date, dayEvents) ->
                    balance = dayEvents.fold(balance) { sum, event -> sum + event.totalAmount }
                    Point(date, balance)
                }
        }
    }
}
