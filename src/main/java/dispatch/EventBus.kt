package dispatch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs an adapter's delayed step (a resend after a network error, the next poll of a signing
 * status) on the main thread after [delayMillis]. The returned job is the handle that [remove]
 * cancels, so a step that is no longer wanted never runs.
 */
class EventBus(
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
    private val delayMillis: Long = 2000L,
) {
    fun post(step: suspend () -> Unit): Job = scope.launch {
        delay(delayMillis)
        step()
    }

    fun remove(job: Job?) {
        job?.cancel()
    }
}
