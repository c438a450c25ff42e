/*
 * Serves as the MasComposeObserver end of a link: owner holds the MasComposeListener on the other
 * side, and linking and unlinking are handed to Link.DispatchUtils.
 */
package se.sollenia.model.mas.adapter

import link.Link

/** Endpoint that holds a reference to its owner. */
abstract class BackReferenceEndpoint : MasComposeObserver {

    @JvmField
    var owner: MasComposeListener? = null

    final override fun getOpposite(): Any? = owner

    final override fun clearState() {}

    final override fun linkOpposite(opposite: Link<*>, z: Boolean) {
        Link.DispatchUtils.linkOpposite(this, opposite, z)
    }

    final override fun unlink() {
        Link.DispatchUtils.unlink(this)
    }

    final override fun setOpposite(o: Any?) {
        // Null clears owner, and any other type throws ClassCastException.
        owner = o as MasComposeListener?
    }
}
