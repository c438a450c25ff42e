/*
 * Model side of the upcoming transactions screen: one flow built with the given CoroutineScope
 * delivers the transaction list as OtpResult values, and another delivers the removal outcome for
 * one transaction.
 */
package se.sollenia.accounts.upcomingtransactions.mvp;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.CoroutineScope;

import app.presenter.MvpModel;

import result.OtpResult;
import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction;
import se.sollenia.model.mas.adapter.task.MasRemovedEvent;

public interface UpcomingTransactionsDataSource extends MvpModel {
    Flow<OtpResult<List<IkfUpcomingTransaction>>> buildEventFlow(CoroutineScope loadingDispatcher);
    Flow<OtpResult<MasRemovedEvent>> buildTransactionFlow(IkfUpcomingTransaction transaction);
}
