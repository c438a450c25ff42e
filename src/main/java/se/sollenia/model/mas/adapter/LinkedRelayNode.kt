/*
 * Holds a data-update listener's single query-listener partner, set by a nullable cast and read by
 * getOpposite; onDataUpdated and clearState are final no-ops, so subclasses cannot react to
 * updates, and linking goes through Link.DispatchUtils.
 */
package se.sollenia.model.mas.adapter

import link.Link
import results.DataResult

abstract class LinkedRelayNode : MasDataUpdateListener {
    private var target: MasQueryListener? = null

    final override fun setOpposite(target: Any?) {
        this.target = target as MasQueryListener?
    }

    final override fun onDataUpdated(data: DataResult?) {}

    final override fun clearState() {}

    final override fun getOpposite(): MasQueryListener? = target

    final override fun linkOpposite(oppositeSlot: Link<*>, isConnecting: Boolean) {
        Link.DispatchUtils.linkOpposite(this, oppositeSlot, false)
    }

    final override fun unlink() {
        Link.DispatchUtils.unlink(this)
    }
}
