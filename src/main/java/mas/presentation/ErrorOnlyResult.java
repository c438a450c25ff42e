/*
 * Holds one MasError fixed at construction; a null argument is stored as is.
 */
package mas.presentation;

import se.sollenia.model.mas.adapter.model.MasError;

public final class ErrorOnlyResult {
    public final MasError error;

    public ErrorOnlyResult(MasError error) {
        this.error = error;
    }
}
