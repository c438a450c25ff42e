package se.sollenia.accounts.upcomingtransactions.mvp;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.CoroutineScope;

import app.presenter.MvpModel;

import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction;

/**
 * Model side of the upcoming transactions screen, building the event flow and one flow per
 * transaction.
 */
public interface UpcomingTransactionsDataSource extends MvpModel {
    Flow buildEventFlow(CoroutineScope loadingDispatcher);
    Flow buildTransactionFlow(IkfUpcomingTransaction transaction);
}
