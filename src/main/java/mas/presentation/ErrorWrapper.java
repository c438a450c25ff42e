/*
 * Wraps one MasError, fixed when the wrapper is constructed; null is stored as given.
 */
package mas.presentation;

import se.sollenia.model.mas.adapter.model.MasError;

public final class ErrorWrapper {
                public final MasError error;

    public ErrorWrapper(MasError error) {
        this.error = error;
    }
}
