/*
 * Carries cash account details and the MasError of one load; the constructor takes the error
 * first, then the details.
 */
package mas.presentation;

import se.sollenia.model.mas.adapter.model.MasError;
import se.sollenia.model.mas2.api.CashAccountDetails;

public final class CashAccountResult {
    public final CashAccountDetails details;
    public final MasError error;
    public CashAccountResult(MasError error, CashAccountDetails details) {
        this.error = error;
        this.details = details;
    }
}
