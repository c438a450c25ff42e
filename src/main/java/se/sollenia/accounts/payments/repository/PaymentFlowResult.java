package se.sollenia.accounts.payments.repository;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;

import app.account.AccountTransactions;

import se.sollenia.model.mas.adapter.UpcomingTransactionRelay;

/**
 * Gives consumers of this relay the continuation passed in at construction, which the account
 * transactions resume.
 */
public final class PaymentFlowResult extends UpcomingTransactionRelay {
    public final Continuation<AccountTransactions> flow;

    public PaymentFlowResult(CancellableContinuation<AccountTransactions> sharedFlow) {
        this.flow = sharedFlow;
    }
}
