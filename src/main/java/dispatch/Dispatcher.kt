package dispatch

/**
 * The dispatcher whose queue androidx.activity.ActionDispatcher kind 6 hands a task to. Nothing builds that
 * kind and nothing implements this.
 */
interface Dispatcher {
    val queue: Queue

    /** The dispatcher's work queue. */
    interface Queue {
        fun enqueue(task: Any)
    }
}
