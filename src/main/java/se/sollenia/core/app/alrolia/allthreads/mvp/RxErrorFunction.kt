/*
 * Adapts RxErrorUtils.handleError to a (Throwable) -> Unit function object.
 */
package se.sollenia.core.app.alrolia.allthreads.mvp

import se.sollenia.common.util.RxErrorUtils

internal class RxErrorFunction : (Throwable) -> Unit {

    override fun invoke(p0: Throwable) {
        RxErrorUtils.handleError(p0)
    }
}
