package se.sollenia.accounts.upcomingtransactions.mvp

import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import result.OtpResult
import result.dataOrNull
import se.sollenia.accounts.upcomingtransactions.adapter.UpcomingItemFactory
import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.task.MasRemovedEvent

open class UpcomingTransactionsPresenterImpl(model: UpcomingTransactionsDataSource) :
    MvpPresenter<UpcomingTransactionsView, UpcomingTransactionsDataSource>(model),
    UpcomingTransactionsPresenter {

    override fun onStarted() {
        observeUpcomingTransactions()
    }

    /**
     * Success passes the removed event to refreshUpcomingTransactions, with the launch scope as
     * its receiver.
     */
    final override fun deleteUpcomingTransaction(transaction: IkfUpcomingTransaction) {
        val startedScope = PresenterScopes.getStartedScope(this)
        // Runs under its own child job of the started scope
        CoroutineScope(startedScope.coroutineContext + Job(startedScope.coroutineContext[Job])).launch {
            model.buildTransactionFlow(transaction).collect {
                when (it) {
                    is OtpResult.Loading -> view.setLoading(true)
                    is OtpResult.Success -> refreshUpcomingTransactions(it.value)
                    is OtpResult.Error -> view.showError(it.error as? MasError)
                    OtpResult.Idle, OtpResult.Initial, OtpResult.Empty -> Unit
                }
            }
        }
    }

    open fun observeUpcomingTransactions() {
        PresenterScopes.getStartedScope(this).launch {
            model.buildEventFlow(this).collect {
                // Loading, Error and Idle are ignored, so the list shown last stays on screen.
                if (it is OtpResult.Success) {
                    view.showTransactions(UpcomingItemFactory.build(it.value))
                }
            }
        }
    }

    open suspend fun CoroutineScope.refreshUpcomingTransactions(event: MasRemovedEvent) {
        // Loading and Idle are skipped. This waits for the first Error or Success, then stops
        // collecting.
        val result = model.buildEventFlow(this).firstOrNull { it is OtpResult.Error || it is OtpResult.Success }
        // If the flow ends without either one, the view is left unchanged.
        if (result != null) {
            view.setLoading(false)
            view.showRemovedEvent(event)
            // A null from dataOrNull is shown as an empty list.
            view.showTransactions(UpcomingItemFactory.build(result.dataOrNull() ?: emptyList()))
        }
    }
}
