package se.sollenia.model.mas.adapter

import il.Link

abstract class LinkedBridgeNode : MasQueryListener {
    /**
     * Null until setTarget is called.
     */
    private var bridgeTarget: MasDataUpdateListener? = null

    final override fun setTarget(target: MasDataUpdateListener?) {
        bridgeTarget = target
    }

    final override fun onDetached() {}

    final override fun getTarget(): MasDataUpdateListener? = bridgeTarget

    final override fun linkOpposite(oppositeSlot: Link<*>, isConnecting: Boolean) {
        // Passes isConnecting through unchanged, unlike the nodes that always pass false.
        Link.DispatchUtils.linkOpposite(this, oppositeSlot, isConnecting)
    }

    final override fun unlink() {
        Link.DispatchUtils.unlink(this)
    }
}
