/*
 * Pairs a string value with a MasError; the constructor takes the value first, then the error.
 */
package mas.presentation;

import se.sollenia.model.mas.adapter.model.MasError;

public final class StringResult {
    public final String value;
    public final MasError error;

    public StringResult(String value, MasError error) {
        this.value = value;
        this.error = error;
    }
}
