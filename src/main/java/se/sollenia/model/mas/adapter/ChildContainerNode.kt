package se.sollenia.model.mas.adapter

import link.Link

/** Endpoint that holds a reference to a child. */
abstract class ChildContainerNode : MasTaskObserver {

    @JvmField
    var child: BuntCallbackListener? = null

    final override fun getOpposite(): Any? = child

    final override fun clearState() {}

    /**
     * Always connects with false, whatever z is.
     */
    final override fun linkOpposite(opposite: Link<*>, z: Boolean) {
        Link.DispatchUtils.linkOpposite(this, opposite, false)
    }

    final override fun unlink() {
        Link.DispatchUtils.unlink(this)
    }

    final override fun setOpposite(o: Any?) {
        // A null clears the child; a non-BuntCallbackListener throws ClassCastException.
        child = o as BuntCallbackListener?
    }

    /** Sends a bunt callback to the child, if any. */
    fun notifyChild() {
        // Does nothing while no child is set.
        child?.onBuntRequest()
    }
}
