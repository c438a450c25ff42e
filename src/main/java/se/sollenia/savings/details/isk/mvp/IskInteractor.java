/*
 * Model contract for an ISK account screen: an account number, a flow of account results,
 * coroutine refresh and settings fetches, and a reset.
 */
package se.sollenia.savings.details.isk.mvp;

import materials.MaterialsCollection;

import app.presenter.MvpModel;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.model.mas.adapter.account.MergedSavingsAccount;
import transactions.TransactionsResponse;

public interface IskInteractor extends MvpModel {
    String getAccountNumber();

    /**
     * showLoader and force go to the implementation; the Object result follows the Kotlin suspend
     * convention, either the response or the suspension marker.
     */
    Object refreshAccount(boolean showLoader, boolean force, Continuation<? super TransactionsResponse> continuation);

    Flow<Result<MergedSavingsAccount>> getAccountFlow();

    void reset();

    Object fetchSettings(Continuation<? super MaterialsCollection> continuation);
}
