package se.sollenia.model.mas.adapter

import il.Link

abstract class LinkedValueNode : MasErrorMapperProvider {
    private var target: MasErrorHandlerListener? = null

    /**
     * The target stays null until first set, so getTarget can return null despite the non-null
     * setter.
     */
    final override fun setTarget(target: MasErrorHandlerListener) {
        this.target = target
    }

    final override fun onDetached() {}

    final override fun getTarget(): MasErrorHandlerListener? = target

    /**
     * isConnecting is ignored, and false is always passed.
     */
    final override fun linkOpposite(oppositeSlot: Link<*>, isConnecting: Boolean) {
        Link.DispatchUtils.linkOpposite(this, oppositeSlot, false)
    }

    final override fun unlink() {
        Link.DispatchUtils.unlink(this)
    }
}
