/*
 * Describes the model side of the account details screen as Kotlin flows of account and
 * transaction results, plus clear().
 */
package se.sollenia.accounts.details.account.p27.mvp.accountdetails;

import java.util.List;

import kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest;

import app.presenter.MvpModel;
import se.sollenia.lib.domain.model.accounts.AccountTransaction;
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount;
import se.sollenia.lib.domain.model.result.Result;
import kotlinx.coroutines.flow.Flow;

/**
 * Unlike AccountDetailsViewModel, this adds clear() and types account results as
 * TinkifiedAccount.Aggregated rather than an internal account.
 */
public interface AccountDetailsState extends MvpModel {

    void clear();

    kotlinx.coroutines.flow.Flow<Result<TinkifiedAccount.Aggregated>> getAccountResultFlow();

    kotlinx.coroutines.flow.Flow<Result<List<AccountTransaction>>> getTransactionsResultFlow();

    /**
     * Returned as a raw Flow, so callers get no compile-time element type.
     */
    Flow getAccountFlow();

    /**
     * Typed as the flow class that transformLatest builds, which cancels work on an earlier value
     * when a newer one arrives.
     */
    ChannelFlowTransformLatest getLatestTransactionFlow();
}
