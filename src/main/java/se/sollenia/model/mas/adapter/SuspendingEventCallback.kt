package se.sollenia.model.mas.adapter

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

// Resumes the waiting coroutine and reports the event as suspended.
internal class SuspendingEventCallback(private val cont: CancellableContinuation<Unit>) : Function0<Any> {
    override fun invoke(): Any {
        // Resuming a CancellableContinuation twice throws, so invoke this at most once.
        cont.resume(Unit)
        return MasAdapter.DispatchResult.SUSPENDED
    }
}
