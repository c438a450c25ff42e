package se.sollenia.model.mas.adapter

import il.Link
import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction

/**
 * Holds a single owner. Events are silently dropped while none is set.
 */
abstract class UpcomingTransactionRelay : Link<MasProfileListener?> {
    private var owner: MasProfileListener? = null

    final override fun setTarget(target: MasProfileListener?) {
        this.owner = target
    }

    final override fun onDetached() {}

    final override fun getTarget(): MasProfileListener? = owner

    /**
     * Always passes false, whatever isConnecting says.
     */
    final override fun linkOpposite(oppositeSlot: Link<*>, isConnecting: Boolean) {
        Link.DispatchUtils.linkOpposite(this, oppositeSlot, false)
    }

    final override fun unlink() {
        Link.DispatchUtils.unlink(this)
    }

    /**
     * The default only tells the owner the profile was cleared.
     */
    open fun propagateRefresh() {
        owner?.onProfileCleared()
    }

    fun forwardUpcomingTransaction(upcomingTransaction: IkfUpcomingTransaction) {
        owner?.onUpcomingTransaction(upcomingTransaction)
    }
}
