/*
 * Holds a Bunt result together with the MasError of the same request, both fixed at construction.
 */
package mas.presentation;

import bunt.Bunt;
import se.sollenia.model.mas.adapter.model.MasError;

public final class AccountResult {
    public final MasError error;
    public final Bunt cashResult;
    public AccountResult(int i, Bunt cashResult, MasError error) {
        super();
        this.error = error;
        this.cashResult = cashResult;
    }
}
