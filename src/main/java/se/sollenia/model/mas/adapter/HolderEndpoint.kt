/*
 * Serves as the MasCardListener end of a link whose other end, kept in holder, is a
 * CardVerificationListener; linking and unlinking are handed to Link.DispatchUtils.
 */
package se.sollenia.model.mas.adapter

import link.Link

/** Endpoint that holds a reference to its listener. */
abstract class HolderEndpoint : MasCardListener {

    @JvmField
    var holder: CardVerificationListener? = null

    final override fun getOpposite(): Any? = holder

    final override fun clearState() {}

    final override fun linkOpposite(opposite: Link<*>, z: Boolean) {
        // Always passes false as the third argument, whatever z is.
        Link.DispatchUtils.linkOpposite(this, opposite, false)
    }

    final override fun unlink() {
        Link.DispatchUtils.unlink(this)
    }

    final override fun setOpposite(o: Any?) {
        // Null clears holder, and any other type throws ClassCastException.
        holder = o as CardVerificationListener?
    }
}
