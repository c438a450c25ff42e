package ui2

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A load whose finish is posted once: [scheduled] is cleared when the posted finish runs
 * (DispatchRunnable kind 5), then [finishTask] delivers it. Nothing builds that kind yet.
 */
interface AsyncLoaderTask {
    val scheduled: AtomicBoolean

    fun finishTask()
}
