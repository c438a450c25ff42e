/*
 * Result type whose error and both string fields are final and always null.
 */
package mas.presentation;

import se.sollenia.model.mas.adapter.model.MasError;

public final class ErrorStringsResult {
    public final MasError error = null;
    public final String first = null;
    public final String second = null;
}
