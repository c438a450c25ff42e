package se.sollenia.accounts.payments.repository;

import kotlinx.coroutines.i_2;
import kotlinx.coroutines.j_2;

import app.account.AccountTransactions;

import se.sollenia.model.mas.adapter.UpcomingTransactionRelay;

/**
 * Gives consumers of this relay the account transactions flow passed in at construction.
 */
public final class PaymentFlowResult extends UpcomingTransactionRelay {
    public final i_2<AccountTransactions> flow;

    public PaymentFlowResult(j_2<AccountTransactions> sharedFlow) {
        this.flow = sharedFlow;
    }
}
