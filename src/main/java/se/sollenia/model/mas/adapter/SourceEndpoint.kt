/*
 * Serves as the MasDataListener end of a link to a MasDataObserver source, which OwnerLinkEndpoint
 * implements. Linking and unlinking are handed to Link.DispatchUtils.
 */
package se.sollenia.model.mas.adapter

import bunt.Bunt
import link.Link

/** Endpoint that holds a reference to its source listener. */
abstract class SourceEndpoint : MasDataListener {

    @JvmField
    var source: MasDataObserver? = null

    final override fun getOpposite(): Any? = source

    /**
     * Final and empty, so no subclass can receive Bunt data through this callback.
     */
    final override fun onDataReceived(c: Bunt?) {}

    final override fun clearState() {}

    final override fun linkOpposite(opposite: Link<*>, z: Boolean) {
        // Always passes false, whereas OwnerLinkEndpoint passes its z on.
        Link.DispatchUtils.linkOpposite(this, opposite, false)
    }

    final override fun unlink() {
        Link.DispatchUtils.unlink(this)
    }

    final override fun setOpposite(o: Any?) {
        source = o as MasDataObserver?
    }
}
