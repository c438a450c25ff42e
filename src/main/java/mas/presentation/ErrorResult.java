/*
 * Carries a MasError field that is final and always null.
 */
package mas.presentation;

import se.sollenia.model.mas.adapter.model.MasError;

public final class ErrorResult {
    public final MasError error = null;
}
