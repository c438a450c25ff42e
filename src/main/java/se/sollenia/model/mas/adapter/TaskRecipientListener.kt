/*
 * Serves as the MasTaskListener end of a link to a MasStateListener, which RecipientRouter
 * implements. Every task, payment, transfer, recipient and loading request is an open, empty
 * default, so a call forwarded from RecipientRouter does nothing until a subclass overrides the
 * matching method.
 */
package se.sollenia.model.mas.adapter

import link.Link
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.model.mas.api.PCBW182
import se.sollenia.model.mas.api.PCBW189

/** Endpoint that holds a reference to a [MasStateListener]. All callbacks do nothing by default. */
abstract class TaskRecipientListener : MasTaskListener {

    @JvmField
    var listener: MasStateListener? = null

    @JvmField
    var count = 0

    final override fun getOpposite(): Any? = listener

    /**
     * Each request below ignores its argument, null included, unless it is overridden.
     */
    override fun updateTask(task: SebTask?) {}

    override fun createPayment(task: SebTask?) {}

    override fun createTransfer(task: SebTask?) {}

    override fun checkNewRecipient182(recipient: PCBW182?) {}

    override fun createRecipient182(recipient: PCBW182?) {}

    override fun createRecipient189(recipient: PCBW189?) {}

    override fun checkNewRecipient189(recipient: PCBW189?) {}

    override fun loadPreferredAccount(recipient: SebRecipient?) {}

    override fun checkPlusgiro(recipient: SebRecipient?) {}

    override fun checkBankgiro(recipient: SebRecipient?) {}

    override fun loadMaterials(forceReload: Boolean) {}

    /**
     * Unlike the other endpoints here, clearState is not final in this class, so subclasses may
     * give it behaviour.
     */
    override fun clearState() {}

    final override fun linkOpposite(opposite: Link<*>, z: Boolean) {
        // Passes z on unchanged, whereas RecipientRouter always passes false.
        Link.DispatchUtils.linkOpposite(this, opposite, z)
    }

    final override fun unlink() {
        Link.DispatchUtils.unlink(this)
    }

    final override fun setOpposite(o: Any?) {
        // Null clears listener, and any other type throws ClassCastException.
        listener = o as MasStateListener?
    }
}
