package dispatch

/**
 * An event queued on one of the backend adapters' dispatch queues: its [type] tells the adapter's
 * state machine what happened, [payload] carries the request or response it is about.
 */
open class DispatchEvent(@JvmField val type: Int, @JvmField val payload: Any?)
