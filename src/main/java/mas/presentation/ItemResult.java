/*
 * Pairs a MasError with an AccountTransactions item, both final; callers read them straight from
 * the public fields.
 */
package mas.presentation;

import app.account.AccountTransactions;
import se.sollenia.model.mas.adapter.model.MasError;

public final class ItemResult {

    public final MasError error;
    public final AccountTransactions item;

    public ItemResult(MasError error, AccountTransactions item, boolean fromMemory) {
        this.error = error;
        this.item = item;
    }
}
