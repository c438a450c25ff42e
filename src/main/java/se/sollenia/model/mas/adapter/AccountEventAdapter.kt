/*
 * Holds the one bunt-session partner of a MAS account listener and gives every account callback an
 * empty default, so subclasses override only the callbacks they use. setOpposite stores the
 * partner, getOpposite and session read it back, and link and unlink calls go to
 * Link.DispatchUtils.
 */
package se.sollenia.model.mas.adapter

import link.Link
import events.AlertMessage
import mas.presentation.AccountResult
import se.sollenia.model.mas.adapter.model.MasError

abstract class AccountEventAdapter : MasAccountListener {
    /**
     * Only setOpposite writes this, so outside code changes the partner only through the link
     * methods.
     */
    var eventSource: MasBuntListener? = null
        private set

    /** The bunt session this listener is linked to, under the name the attest lists reach it by. */
    val session: MasBuntListener? get() = eventSource

    final override fun setOpposite(target: Any?) {
        // A null target clears the partner; a non-null target that is not a MasBuntListener throws
        // ClassCastException.
        eventSource = target as MasBuntListener?
    }

    /**
     * Leaves eventSource as it is.
     */
    final override fun clearState() {}

    final override fun getOpposite(): MasBuntListener? = eventSource

    final override fun linkOpposite(oppositeSlot: Link<*>, isConnecting: Boolean) {
        Link.DispatchUtils.linkOpposite(this, oppositeSlot, false)
    }

    final override fun unlink() {
        Link.DispatchUtils.unlink(this)
    }

    override fun onAttestTaskUpdated(input: MasError?) {}

    override fun onAttestBuntLoaded(attestBunt: androidx.viewpager2.widget.MasTripleResult?) {}

    override fun onSignFilesResult(result: androidx.appcompat.widget.BackendResult) {}

    override fun onSignResult(result: AccountResult) {}

    override fun onAttestOverviewLoaded(result: androidx.compose.material.ripple.MasResult) {}

    override fun onLoginRequested(message: AlertMessage) {}
}
