/*
 * Describes the model for an internal account's details as flows, with commands to rename the
 * account and to refresh.
 */
package se.sollenia.accounts.details.account.p27.mvp.accountdetails;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest;

import app.presenter.MvpModel;
import se.sollenia.lib.domain.model.accounts.AccountTransaction;
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount;
import se.sollenia.lib.domain.model.result.Result;
import kotlinx.coroutines.flow.Flow;

/**
 * Account results here carry TinkifiedAccount.Internal.Account. AccountDetailsState exposes
 * TinkifiedAccount.Aggregated instead. The transactions result type is the same in both.
 */
public interface AccountDetailsViewModel extends MvpModel {

    kotlinx.coroutines.flow.Flow<Result<List<AccountTransaction>>> getTransactionsResultFlow();

    kotlinx.coroutines.flow.Flow<Result<TinkifiedAccount.Internal.Account>> getAccountResultFlow();

    /**
     * Takes the account id and the new name as two strings and returns nothing, so the outcome is
     * not reported to the caller directly.
     */
    void renameAccount(String id, String name);

    /**
     * A raw StateFlow, so it always holds a current value but declares no element type.
     */
    StateFlow getDetailsState();

    void refresh();

    Flow getAccountFlow();

    ChannelFlowTransformLatest getLatestTransactionFlow();
}
