package app.listeners

import link.Link

/** Takes a one-shot adapter listener off the adapter once its answer has arrived. */
object LoginDispatcherImpl {
    @JvmStatic
    fun remove(listener: Link<*>) = Link.DispatchUtils.unlink(listener)
}
