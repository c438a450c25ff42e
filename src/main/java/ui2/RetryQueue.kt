package ui2

import java.util.Queue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Sends queued requests one at a time: [processor] gets the head and a [SwitchingCallback] whose
 * scheduleOrCancel says whether it went through; a failed head stays queued and is retried later.
 */
class RetryQueue(
    @JvmField val requests: Queue<Any>,
    @JvmField val processor: (Any, SwitchingCallback) -> Unit,
    @JvmField val scheduler: ScheduledExecutorService,
) {
    @JvmField val running = AtomicBoolean(false)

    /** Starts the head request unless one is under way or the queue is empty. */
    fun processNext() {
        val head = requests.peek() ?: return
        if (running.compareAndSet(false, true)) processor(head, SwitchingCallback(this, head))
    }
}
