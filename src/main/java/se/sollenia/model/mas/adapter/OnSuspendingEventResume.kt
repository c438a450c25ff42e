/*
 * Resumes a suspended coroutine when invoked and reports the suspended dispatch result to its
 * caller.
 */
package se.sollenia.model.mas.adapter

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class OnSuspendingEventResume(private val cont: CancellableContinuation<Unit>) : () -> Any {
    override fun invoke(): Any {
        cont.resume(Unit)
        return BuntAdapter.DispatchResult.suspended
    }
}
