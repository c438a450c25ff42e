package se.sollenia.savings.details.external.mvp

import app.prefs.SavingsPrefs
import app.presenter.MvpPresenter
import app.presenter.startedScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import se.sollenia.core.app.aggregation.update.ProvidersUpdateView
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.savings.details.adapter.TransactionItem

/**
 * An external investment account's details: its transactions as the model reads them, with or
 * without its performance, anew when asked. The performance card waits on the details the view
 * reads (summation and holdings), which DetailsData does not hold yet.
 */
class ExternalSavingsDetailsPresenterImpl(
    model: ExternalDetailsInteractor,
    @Suppress("unused") preferences: SavingsPrefs,
) : MvpPresenter<ExternalDetailsView, ExternalDetailsInteractor>(model), ExternalDetailsPresenter {

    /** The connected banks' update presenter the screen's graph hands on (the fragment's updatePresenter). */
    var providersUpdate: ProvidersUpdateView? = null

    override fun refresh() = updateVisibility(true, true)

    /** Updates the bank's data as the header's update tap does (SavingsDetailsClickListener kind 1). */
    override fun updateProvider(provider: ConnectedTinkProvider) {
        providersUpdate?.showUpdateResult(provider, false, "saving-detail")
    }

    /** Loads the account: its performance when [performanceVisible], read anew when [transactionsVisible]. */
    override fun updateVisibility(performanceVisible: Boolean, transactionsVisible: Boolean) {
        startedScope.launch {
            view.setRefreshing(true)
            try {
                val response = model.fetchExternalAccount(model.externalAccount, performanceVisible, transactionsVisible)
                val footer = if (response.hasMore) TransactionItem.LoadMore.State.LOADED_WITH_MORE else TransactionItem.LoadMore.State.ALL_LOADED
                view.showTransactions(response.transactions.map { TransactionItem.Transaction(it) } + TransactionItem.LoadMore(footer))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                view.showError2(e)
            } finally {
                if (isAttached) view.setRefreshing(false)
            }
        }
    }
}
