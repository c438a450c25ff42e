/*
 * Carries a MasError and a list of TinkTransaction; the only constructor sets both to null, so
 * both always read null.
 */
package mas.presentation;

import java.util.List;

import se.sollenia.model.mas.adapter.model.MasError;
import se.sollenia.model.mas.api.tink.TinkTransaction;

public final class TransactionsResult {
    public final MasError error;
    public final List<TinkTransaction> transactions;

    public TransactionsResult() {
        this.error = null;
        this.transactions = null;
    }
}
