/*
 * Holds the bunt-callbacks partner of a transfer listener, stored by setOpposite and returned by
 * getOpposite, and sends link and unlink calls to Link.DispatchUtils.
 */
package se.sollenia.model.mas.adapter

import link.Link
import events.AlertMessage
import materials.Session
import events.AlertEvent

/**
 * Authentication callbacks default to no-ops so subclasses can override them selectively. The link
 * methods are final.
 */
abstract class TransactionEventAdapter : MasTransferListener {
    private var transactionSource: MasBuntCallbacks? = null

    final override fun setOpposite(target: Any?) {
        // A null target clears the partner; a non-null target that is not a MasBuntCallbacks
        // throws ClassCastException.
        transactionSource = target as MasBuntCallbacks?
    }

    /**
     * Leaves the partner in place.
     */
    final override fun clearState() {}

    final override fun getOpposite(): MasBuntCallbacks? = transactionSource

    final override fun linkOpposite(oppositeSlot: Link<*>, isConnecting: Boolean) {
        Link.DispatchUtils.linkOpposite(this, oppositeSlot, false)
    }

    final override fun unlink() {
        Link.DispatchUtils.unlink(this)
    }

    override fun onAutoStartTokenReceived(autoStartToken: String?) {}

    override fun onMbidStatusReceived(result: androidx.appcompat.widget.BackendResult?) {}

    override fun onAuthResult(authResult: AlertEvent) {}

    override fun onAuthCompleted(response: Session?) {}

    override fun onDigipassChallengeReceived(message: AlertMessage) {}

    override fun onRequestCancelled() {}
}
