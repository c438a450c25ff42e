package se.sollenia.model.mas.adapter

import android.content.Context
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import service.ContextAction

/**
 * Resumes the waiting coroutine with this action once it is attached to a context.
 */
class ContinuationResumeAction(val continuation: CancellableContinuation<ContextAction>, id:Int, sessionId:Int) :
    ContextAction(id, sessionId) {

    override fun onAttach(context: Context) {
        // Must resume at most once: resuming an already resumed CancellableContinuation throws
        // IllegalStateException. After cancellation, the resume has no effect.
        continuation.resume(this)
    }
}
