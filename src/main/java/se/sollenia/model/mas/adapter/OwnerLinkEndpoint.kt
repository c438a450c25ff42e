/*
 * Serves as the MasDataObserver end of a link to a MasDataListener owner. SourceEndpoint
 * implements MasDataListener and holds a MasDataObserver in return.
 */
package se.sollenia.model.mas.adapter

import link.Link

/** Endpoint that holds a reference to its listener. */
abstract class OwnerLinkEndpoint : MasDataObserver {

    @JvmField
    var owner: MasDataListener? = null

    final override fun getOpposite(): Any? = owner

    final override fun clearState() {}

    final override fun linkOpposite(opposite: Link<*>, z: Boolean) {
        // Passes z on unchanged, whereas SourceEndpoint always passes false.
        Link.DispatchUtils.linkOpposite(this, opposite, z)
    }

    final override fun unlink() {
        Link.DispatchUtils.unlink(this)
    }

    final override fun setOpposite(o: Any?) {
        // Null clears owner, and any other type throws ClassCastException.
        owner = o as MasDataListener?
    }
}
