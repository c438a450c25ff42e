/*
 * Pairs a MasError with the AccountTransactions item of one request; both are final and set once
 * by the constructor.
 */
package mas.presentation;

import app.account.AccountTransactions;
import se.sollenia.model.mas.adapter.model.MasError;

public final class ItemErrorResult {
    public final MasError error;
    public final AccountTransactions item;

    public ItemErrorResult(MasError error, AccountTransactions item) {
        this.error = error;
        this.item = item;
    }
}
