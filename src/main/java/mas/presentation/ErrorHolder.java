/*
 * Holds a single MasError, given as the first constructor argument and fixed from then on.
 */
package mas.presentation;

import se.sollenia.model.mas.adapter.model.MasError;

public final class ErrorHolder {
    public final MasError error;

    public ErrorHolder(MasError error, kotlinx.coroutines.internal.AppHelpers unused) {
        this.error = error;
    }
}
