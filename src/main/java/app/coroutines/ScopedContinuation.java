/*
 * Contract that pairs a CoroutineContext getter with a two-object matches predicate.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;

public interface ScopedContinuation<R> {
    CoroutineContext getContext();
    boolean matches(Object first, Object second);
}
