/*
 * Checks that ContinuationResumeAction resumes the coroutine it was built with and hands back the
 * action itself as the answer.
 */
package se.sollenia.model.mas.adapter

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import service.ContextAction

@RunWith(RobolectricTestRunner::class)
class ContinuationResumeActionTest {

    /** The proxy runs execute on the main thread once the call is done: the waiting call gets the answer. */
    @Test
    fun executeResumesTheWaitingCallWithItsAnswer() = runBlocking {
        var action: ContinuationResumeAction? = null
        // UNDISPATCHED runs the block at once up to the suspension, so action is already set when
        // the next line runs.
        val answer = async(start = CoroutineStart.UNDISPATCHED) {
            suspendCancellableCoroutine<ContextAction> { action = ContinuationResumeAction(it, 2, 5) }
        }
        // The coroutine stays suspended until execute is called.
        assertFalse(answer.isCompleted)
        action!!.execute(RuntimeEnvironment.getApplication())
        // The answer must be the very same action object.
        assertSame(action, answer.await())
    }
}
