package link

import dispatch.DispatchEvent

/**
 * A dispatch event that a listener (one end of a [Link]) posts to its adapter's queue when a
 * backend signal or response arrives; [listener] is the end that posted it (null for events the
 * adapter posts to itself).
 */
class ListenerSubscription(payload: Any?, type: Int, @JvmField val listener: Any?) : DispatchEvent(type, payload)
