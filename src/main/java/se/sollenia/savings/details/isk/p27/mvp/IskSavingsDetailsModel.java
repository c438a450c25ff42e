/*
 * A model contract for one savings account's details. The account number and ongoing-orders URL
 * are plain getters, while the account and its transaction pages arrive as Flows of Result, so any
 * emission may carry either success or failure.
 */
package se.sollenia.savings.details.isk.p27.mvp;

import app.presenter.MvpModel;

import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.lib.domain.model.savings.IskSavingsAccount;

import transactions.TransactionPage;

import kotlin.Unit;

public interface IskSavingsDetailsModel extends MvpModel {
    String getAccountNumber();

    String getOngoingOrdersUrl();

    Unit getRouter();

    void load();

    void refresh();

    /**
     * Each Result from this Flow may hold a loaded IskSavingsAccount or a failure, so collectors
     * handle both cases.
     */
    kotlinx.coroutines.flow.Flow<Result<IskSavingsAccount>> observeAccount();

    kotlinx.coroutines.flow.Flow<Result<TransactionPage>> observeTransactions();
}
