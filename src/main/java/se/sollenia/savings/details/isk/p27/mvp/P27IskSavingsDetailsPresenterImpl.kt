/*
 * Runs two collectors in the started scope, one for the account and one for its transactions. It
 * keeps the latest account, so the details can be rebuilt when the performance unit changes. Most
 * user actions just call model.load(), and refresh also calls model.refresh(). The file-level
 * iskDetails builds the details model by splitting the holding account's securities into funds and
 * other securities. The older ISK presenter uses it too.
 */
package se.sollenia.savings.details.isk.p27.mvp

import app.prefs.SavingsPrefs
import app.presenter.MvpPresenter
import app.presenter.startedScope
import kotlinx.coroutines.launch
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.savings.IskSavingsAccount
import se.sollenia.model.mas.adapter.account.CustodyAccount
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.savings.details.adapter.emptyHoldingsItems
import se.sollenia.savings.details.adapter.fundsSectionItem
import se.sollenia.savings.details.adapter.securitiesSectionItem
import se.sollenia.savings.details.adapter.securityItem
import se.sollenia.savings.details.adapter.sumValues
import se.sollenia.savings.details.isk.mvp.IskSavingsDetails
import se.sollenia.savings.details.isk.p27.adapter.P27TransactionItem
import se.sollenia.savings.details.mvp.DetailsItem
import se.sollenia.savings.details.mvp.Performance
import se.sollenia.savings.details.mvp.iskSummation

/**
 * The ISK details screen: while started, shows the model's account (its summation card and its
 * holdings, funds and other securities each under their section) and its booked transactions.
 */
class P27IskSavingsDetailsPresenterImpl(
    model: IskSavingsDetailsModel,
    private val preferences: SavingsPrefs,
) : MvpPresenter<IskSavingsDetailsView, IskSavingsDetailsModel>(model), IskSavingsDetailsPresenter {

    /**
     * Null until the first Success; onTransactionSelected and showDetails do nothing before then.
     */
    private var account: IskSavingsAccount? = null

    override fun onStarted() {
        startedScope.launch {
            model.observeAccount().collect { result ->
                when (result) {
                    is Result.Loading -> view.setRefreshing(true)
                    is Result.Success -> {
                        account = result.data
                        view.showAccount(result.data)
                        showDetails()
                    }
                    is Result.Error -> {
                        view.setRefreshing(false)
                        // The view takes an Exception, so any other Throwable is wrapped in a
                        // RuntimeException.
                        view.showError(result.exception as? Exception ?: RuntimeException(result.exception))
                    }
                    Result.Idle -> Unit
                }
            }
        }
        startedScope.launch {
            model.observeTransactions().collect { result ->
                if (result !is Result.Success) return@collect
                // Only booked entries become rows; any other transaction kind in the page is
                // dropped.
                val booked = result.data.transactions.filterIsInstance<AccountTransaction.Booked>()
                // An empty booked list shows only the Header. Otherwise the rows are followed by a
                // LOADED_WITH_MORE footer only when hasMore is set. For example, 3 booked
                // transactions with hasMore give 4 rows, and 0 booked with hasMore give just the
                // Header.
                view.showTransactions(
                    if (booked.isEmpty()) listOf(P27TransactionItem.Header)
                    else booked.map { P27TransactionItem.Transaction(it) } +
                        listOfNotNull(P27TransactionItem.LoadMore(P27TransactionItem.LoadMore.State.LOADED_WITH_MORE).takeIf { result.data.hasMore })
                )
            }
        }
    }

    override fun loadDetails() = model.load()

    override fun onRetry() = model.load()

    /** Back from a transfer or trade started here: the account has changed. */
    override fun onBack() = model.load()

    override fun setLoading(loading: Boolean) {
        view.setRefreshing(loading)
        // Only turning loading on triggers a reload; setLoading(false) just hides the indicator.
        if (loading) model.load()
    }

    /** The transaction's screen finds the account by its Tink id. */
    override fun onTransactionSelected(booked: AccountTransaction.Booked) {
        account?.let { view.openTransaction(it.details.tinkId, booked.id) }
    }

    override fun onPerformanceUnitChanged(unit: Performance.Unit) {
        preferences.setShouldDisplaySavingsPerformanceAsPercentage(unit == Performance.Unit.PERCENTAGE)
        showDetails()
    }

    override fun refresh() {
        model.load()
        // Unlike the other actions, refresh calls model.refresh() on top of load().
        model.refresh()
    }

    private fun showDetails() {
        val account = account ?: return
        // Returns before building while detached; the account is still kept, so the next Success
        // or unit change shows it.
        if (!isAttached) return
        // The ongoing-orders link comes from the model's url here, while the older presenter
        // passes the holding account's path.
        view.showDetails(iskDetails(account, account.holdingAccount, preferences, model.ongoingOrdersUrl))
    }
}

/** The groups an ISK's holdings rows fall under, one a section. */
private const val FUNDS = "funds"
/**
 * These keys tag each security row and its section header, which ties the rows to their section.
 */
private const val SECURITIES = "securities"

/** An ISK's details: [holding]'s summation card and its holdings, funds and other securities each under their section. */
internal fun iskDetails(account: SebAccount, holding: CustodyAccount, preferences: SavingsPrefs, ongoingOrders: String?): IskSavingsDetails {
    // The stored preference picks percentage or SEK for every security row and for the summation
    // card.
    val unit = if (preferences.shouldDisplaySavingsPerformanceAsPercentage) Performance.Unit.PERCENTAGE else Performance.Unit.SEK
    // A missing content or security list gives two empty lists; isFund decides each security's
    // side, and order within each side is kept.
    val (funds, securities) = holding.custodyAccountContent?.securities.orEmpty().partition { it.isFund() }
    val holdings = mutableListOf<DetailsItem>()
    if (funds.isNotEmpty()) {
        val items = funds.map { securityItem(it, FUNDS, unit) }
        // Each section header comes before its rows and carries the summed value of those rows; a
        // side with no securities gets no header.
        holdings += fundsSectionItem(FUNDS, sumValues(items), true)
        holdings += items
    }
    if (securities.isNotEmpty()) {
        val items = securities.map { securityItem(it, SECURITIES, unit) }
        holdings += securitiesSectionItem(SECURITIES, sumValues(items), true)
        holdings += items
    }
    // Primary actions are always null here; when there are no securities at all,
    // emptyHoldingsItems takes the place of the list.
    return IskSavingsDetails(iskSummation(account, holding, unit), null, holdings.ifEmpty { emptyHoldingsItems }, ongoingOrders)
}
