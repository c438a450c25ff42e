/*
 * Serves as the BuntCallbackListener end of a link to a MasTaskObserver parent. ChildContainerNode
 * is the matching MasTaskObserver that holds a BuntCallbackListener.
 */
package se.sollenia.model.mas.adapter

import link.Link

/** Endpoint that holds a reference to a parent. */
abstract class ParentLinkedNode : BuntCallbackListener {

    @JvmField
    var parent: MasTaskObserver? = null

    final override fun getOpposite(): Any? = parent

    /**
     * Open and empty, so ChildContainerNode.notifyChild has no effect unless a subclass overrides
     * this.
     */
    override fun onBuntRequest() {}

    final override fun clearState() {}

    final override fun linkOpposite(opposite: Link<*>, z: Boolean) {
        Link.DispatchUtils.linkOpposite(this, opposite, z)
    }

    final override fun unlink() {
        Link.DispatchUtils.unlink(this)
    }

    final override fun setOpposite(o: Any?) {
        // Null clears parent, and any other type throws ClassCastException.
        parent = o as MasTaskObserver?
    }
}
