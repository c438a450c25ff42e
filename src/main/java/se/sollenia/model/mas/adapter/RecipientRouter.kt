/*
 * Serves as the MasStateListener end of a link to a MasTaskListener delegate and sends three
 * request kinds to it: loading materials, the Plusgiro check and the Bankgiro check. Every result
 * callback is an empty open default, so a subclass overrides only the ones it needs.
 * TaskRecipientListener is the matching MasTaskListener that holds a MasStateListener in return.
 */
package se.sollenia.model.mas.adapter

import androidx.compose.material.ripple.MasResult
import link.Link
import mas.presentation.Pcbw182Result
import mas.presentation.Pcbw189Result
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.SebRecipient

/** Endpoint that holds a reference to a [MasTaskListener]. Forwards recipient and loading calls to it. */
abstract class RecipientRouter : MasStateListener {

    /**
     * While this is null, every forward call below is silently dropped because of the safe call.
     */
    @JvmField
    var delegate: MasTaskListener? = null

    final override fun getOpposite(): Any? = delegate

    /** The task service a save-recipient listener submits its recipient through: the linked listener. */
    val taskService: MasTaskListener? get() = delegate

    override fun onRecipient182Checked(f: Pcbw182Result?) {}

    override fun onRecipient182Created(f: Pcbw182Result?) {}

    override fun onRecipient189Checked(g: Pcbw189Result?) {}

    override fun onRecipient189Created(g: Pcbw189Result?) {}

    override fun onPaymentCreated(e: MasError?) {}

    override fun onTaskUpdateSaved(e: MasError?) {}

    override fun onTransferCreated(e: MasError?) {}

    override fun onPreferredAccountLoaded(preferredAccount: androidx.appcompat.widget.BackendResult?) {}

    override fun onPlusgiroChecked(plusgiroInfo: MasResult?) {}

    /**
     * Unlike its neighbours, this callback takes a non-null MasResult.
     */
    override fun onMaterialsLoaded(materials: MasResult) {}

    override fun onBankgiroChecked(bankgiroInfo: MasResult?) {}

    final override fun clearState() {}

    final override fun linkOpposite(opposite: Link<*>, z: Boolean) {
        // Always passes false as the third argument, whatever z is.
        Link.DispatchUtils.linkOpposite(this, opposite, false)
    }

    final override fun unlink() {
        Link.DispatchUtils.unlink(this)
    }

    final override fun setOpposite(o: Any?) {
        // Null clears delegate, and any other type throws ClassCastException.
        delegate = o as MasTaskListener?
    }

    /** Forwards loadMaterials(active) to [MasTaskListener]. */
    fun forwardActive(active: Boolean) {
        // Passes active straight through as loadMaterials' forceReload flag.
        delegate?.loadMaterials(active)
    }

    /** Forwards checkPlusgiro(recipient) to [MasTaskListener]. */
    fun forwardRecipientSelected(recipient: SebRecipient?) {
        // Despite the method name, this runs the Plusgiro check, not a selection handler.
        delegate?.checkPlusgiro(recipient)
    }

    /** Forwards checkBankgiro(recipient) to [MasTaskListener]. */
    fun forwardRecipientRemoved(recipient: SebRecipient?) {
        // Despite the method name, this runs the Bankgiro check and removes nothing.
        delegate?.checkBankgiro(recipient)
    }
}
