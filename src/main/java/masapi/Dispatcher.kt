package masapi

import link.Link

/** The e-invoice requests' registry: a callback that has its answer unregisters by unlinking itself. */
object Dispatcher {
    object Registry {
        @JvmStatic
        fun unregister(callback: Link<*>) = Link.DispatchUtils.unlink(callback)
    }
}
