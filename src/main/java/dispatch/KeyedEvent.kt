package dispatch

/**
 * A dispatch event that carries the key of the caller that posted it (a request id, retry count
 * or callback handle), so that the answer can be routed back to that caller.
 */
class KeyedEvent(payload: Any?, @JvmField val key: Int, type: Int) : DispatchEvent(type, payload)
