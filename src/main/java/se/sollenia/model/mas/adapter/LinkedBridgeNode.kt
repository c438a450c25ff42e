/*
 * Keeps a query listener's single data-update partner: setOpposite stores it by a nullable cast,
 * getOpposite returns it, and linking hands the caller's connecting flag on to Link.DispatchUtils,
 * as unlinking does with this node.
 */
package se.sollenia.model.mas.adapter

import link.Link

abstract class LinkedBridgeNode : MasQueryListener {
    /**
     * Null until setOpposite is called.
     */
    private var bridgeTarget: MasDataUpdateListener? = null

    final override fun setOpposite(target: Any?) {
        bridgeTarget = target as MasDataUpdateListener?
    }

    final override fun clearState() {}

    final override fun getOpposite(): MasDataUpdateListener? = bridgeTarget

    final override fun linkOpposite(oppositeSlot: Link<*>, isConnecting: Boolean) {
        Link.DispatchUtils.linkOpposite(this, oppositeSlot, isConnecting)
    }

    final override fun unlink() {
        Link.DispatchUtils.unlink(this)
    }
}
