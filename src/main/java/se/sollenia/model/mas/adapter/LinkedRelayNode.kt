package se.sollenia.model.mas.adapter

import il.Link
import mas.presentation.PaymentFormModel

abstract class LinkedRelayNode : MasDataUpdateListener {
    private var target: MasQueryListener? = null

    final override fun setTarget(target: MasQueryListener?) {
        this.target = target
    }

    /**
     * Final no-op, so subclasses cannot react to data updates here.
     */
    final override fun onDataUpdated(data: PaymentFormModel?) {}

    final override fun onDetached() {}

    final override fun getTarget(): MasQueryListener? = target

    final override fun linkOpposite(oppositeSlot: Link<*>, isConnecting: Boolean) {
        // isConnecting is ignored, and false is always passed.
        Link.DispatchUtils.linkOpposite(this, oppositeSlot, false)
    }

    final override fun unlink() {
        Link.DispatchUtils.unlink(this)
    }
}
