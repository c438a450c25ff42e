package se.sollenia.model.mas.adapter

import link.Link
import se.sollenia.lib.domain.model.tink.TinkUserProfile
import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction

/**
 * Holds a single owner. Events are silently dropped while none is set.
 */
abstract class UpcomingTransactionRelay : Link<MasProfileListener?> {
    var owner: MasProfileListener? = null

    final override fun setOpposite(target: Any?) {
        this.owner = target as MasProfileListener?
    }

    final override fun clearState() {}

    final override fun getOpposite(): MasProfileListener? = owner

    /** The owner, under the names the profile update and the card services' open-page request ask it by. */
    val masClient: MasProfileListener? get() = owner
    val callback: MasProfileListener? get() = owner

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

    /** The refresh, under the name a screen's retry asks it by (it shows the screen's loading state). */
    fun showLoading() = propagateRefresh()

    fun forwardUpcomingTransaction(upcomingTransaction: IkfUpcomingTransaction) {
        owner?.onProfileUpcomingTransaction(upcomingTransaction)
    }

    /** The answer to a profile request made through this relay: the loaded profile, or the error that stopped it. */
    open fun onProfileLoaded(profile: TinkUserProfile) {}

    open fun onErrorLoadingProfile(throwable: Throwable?) {}

    /** The answer to a page request made through this relay (a card's open page, an e-invoice's page); its failure comes as [onErrorLoadingProfile]. */
    open fun onContentLoaded(content: Any) {}
}
