/*
 * Collects the model's account flow in the started scope and keeps the latest account, so the
 * summation card can be rebuilt when the performance unit changes. Transactions load in separate
 * coroutines: a forced read on refresh, an unforced one on restore, and a loaderless one on
 * loadMore. Each result is shown with a footer saying whether more transactions remain. Errors
 * from either path stop the refreshing indicator and reach the view only while it is attached.
 */
package se.sollenia.savings.details.isk.mvp

import app.prefs.SavingsPrefs
import app.presenter.MvpPresenter
import app.presenter.startedScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.model.mas.adapter.account.MergedSavingsAccount
import se.sollenia.savings.details.adapter.TransactionItem
import se.sollenia.savings.details.isk.p27.mvp.iskDetails
import se.sollenia.savings.details.mvp.Performance

/**
 * The old ISK details screen: while started, shows the model's account (its summation card and
 * holdings), the deposit account's transactions page by page, and the payment material the
 * transfer menu reads.
 */
class IskSavingsDetailsPresenterImpl(
    model: IskInteractor,
    private val preferences: SavingsPrefs,
) : MvpPresenter<IskView, IskInteractor>(model), IskPresenter {

    /**
     * Holds the last account from the flow; it is null until the first Success, and showDetails
     * does nothing until then.
     */
    private var account: MergedSavingsAccount? = null

    override fun onStarted() {
        startedScope.launch {
            model.accountFlow.collect { result ->
                when (result) {
                    is Result.Loading -> view.setRefreshing(true)
                    is Result.Success -> {
                        account = result.data
                        view.showAccount(result.data)
                        showDetails()
                    }
                    is Result.Error -> showError(result.exception)
                    // Idle changes nothing on screen.
                    Result.Idle -> Unit
                }
            }
        }
        // restoring = true makes this first transaction read unforced, so the model gives back
        // what it already read.
        loadData(true)
    }

    override fun onOpen() = loadData(false)

    override fun refresh() {
        model.reset()
        // Resets the savings accounts, which the account flow then delivers again, and forces a
        // fresh read of the transaction history.
        loadTransactions(showLoader = true, force = true)
    }

    /** Pull-to-refresh and a finished transfer come here. */
    override fun showLoading() = refresh()

    override fun setPerformanceUnit(unit: Performance.Unit) {
        // Stores the choice, then rebuilds the card from the kept account, so the new unit shows
        // without a reload.
        preferences.setShouldDisplaySavingsPerformanceAsPercentage(unit == Performance.Unit.PERCENTAGE)
        showDetails()
    }

    /** Nothing on this screen hides the balance; the card always shows it. */
    override fun setBalanceVisible(visible: Boolean) = Unit

    override fun loadData(restoring: Boolean) {
        startedScope.launch {
            // A failed settings fetch is dropped by runCatching, and the view gets no showSettings
            // call.
            runCatching { model.fetchSettings() }.onSuccess { if (isAttached) view.showSettings(it) }
        }
        loadTransactions(showLoader = true, force = !restoring)
    }

    override fun reload() {
        model.reset()
        loadData(false)
    }

    /**
     * A read with no loader and no force is what the model treats as the next page.
     */
    override fun loadMore() = loadTransactions(showLoader = false, force = false)

    private fun loadTransactions(showLoader: Boolean, force: Boolean) {
        startedScope.launch {
            try {
                val response = model.refreshAccount(showLoader, force)
                // hasMore picks the footer: LOADED_WITH_MORE keeps a load-more row under the list,
                // and ALL_LOADED marks the list as complete.
                val footer = if (response.hasMore) TransactionItem.LoadMore.State.LOADED_WITH_MORE else TransactionItem.LoadMore.State.ALL_LOADED
                if (isAttached) view.showTransactions(response.transactions.map { TransactionItem.Transaction(it) } + TransactionItem.LoadMore(footer))
            } catch (e: CancellationException) {
                // Cancellation is rethrown, so leaving the started scope stops the coroutine
                // instead of reporting an error.
                throw e
            } catch (e: Exception) {
                showError(e)
            }
        }
    }

    private fun showError(e: Throwable) {
        if (!isAttached) return
        view.setRefreshing(false)
        // The view takes an Exception, so any other Throwable is wrapped in a RuntimeException.
        view.showError(e as? Exception ?: RuntimeException(e))
    }

    private fun showDetails() {
        val account = account ?: return
        if (isAttached) view.showPerformance(iskDetails(account, account.holdingAccount, preferences, account.holdingAccount.ongoingOrdersPath))
    }
}
