package se.sollenia.common.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class CoroutineThrottler {

    private val mutex = Mutex()
    private var pendingJob: Job? = null
    private var runningJob: Job? = null

    /**
     * Starts [action] only if no earlier run is still active and [skipMillis] have passed since the last start,
     * then waits for the current run. With [force] the block is run and awaited right away.
     */
    suspend fun throttle(
        skipMillis: Long = 0L,
        force: Boolean = false,
        action: suspend CoroutineScope.() -> Unit,
    ) {
        coroutineScope {
            if (force) {
                launch { action() }.join()
            } else {
                mutex.lock()
                if (pendingJob?.isActive != true && runningJob?.isActive != true) {
                    // Launched outside coroutineScope so the skip window keeps running after this
                    // call returns instead of holding the caller for skipMillis.
                    pendingJob = CoroutineScope(Dispatchers.Default).launch {
                        delay(skipMillis)
                    }
                    runningJob = launch { action() }
                }
                mutex.unlock()
                // Joined after unlocking, so callers skipped within the window still wait for the
                // run already in progress.
                runningJob?.join()
            }
        }
    }
}
