package handlers

import link.Link

/** The adapters' response handlers: one that has its answer unregisters by unlinking itself. */
object ResponseHandlers {
    @JvmStatic
    fun unregister(handler: Link<*>) = Link.DispatchUtils.unlink(handler)
}
