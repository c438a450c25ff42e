package dispatch

/**
 * A state of an adapter's dispatch state machine: [id] is what the dispatch branches on, [passes]
 * how many times (or from which level down) the queue is scanned in it, [name] names it in logs.
 */
class DispatchState(@JvmField val id: Int, @JvmField val passes: Int, @JvmField val name: String) {
    override fun toString() = name
}
