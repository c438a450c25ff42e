package se.sollenia.model.mas.adapter

import link.Link

/**
 * Stores a MasCardListener target. All link methods are final.
 */
abstract class LinkedReferenceNode : CardVerificationListener {
    private var target: MasCardListener? = null

    final override fun setOpposite(target: Any?) {
        this.target = target as MasCardListener?
    }

    final override fun clearState() {}

    final override fun getOpposite(): MasCardListener? = target

    final override fun linkOpposite(oppositeSlot: Link<*>, isConnecting: Boolean) {
        // Unlike most sibling nodes, this passes isConnecting through unchanged.
        Link.DispatchUtils.linkOpposite(this, oppositeSlot, isConnecting)
    }

    final override fun unlink() {
        Link.DispatchUtils.unlink(this)
    }

    /** Unlinks the node from [opposite], the one partner it holds (the card verification screen's listener). */
    fun unlinkOpposite(@Suppress("UNUSED_PARAMETER") opposite: Link<*>) = unlink()
}
