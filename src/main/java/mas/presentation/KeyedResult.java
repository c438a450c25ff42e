/*
 * Pairs a MasError with one TransactionEntry, keyed; both are set once in the constructor and read
 * as public fields.
 */
package mas.presentation;

import app.account.TransactionEntry;
import se.sollenia.model.mas.adapter.model.MasError;

public final class KeyedResult {
    public final MasError error;
    public final TransactionEntry keyed;

    public KeyedResult(MasError error, TransactionEntry keyed) {
        this.error = error;
        this.keyed = keyed;
    }
}
