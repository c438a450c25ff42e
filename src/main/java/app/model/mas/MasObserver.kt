package app.model.mas

import androidx.compose.material.ripple.MasResult
import androidx.viewpager2.widget.MasTripleResult
import link.Link
import requests.MasOwner
import se.sollenia.model.mas.adapter.model.MasError
import sebiddata.SebIdDialogData
import z2.YouthsResult

/**
 * The listener of one SEB id request to the MAS adapter. It is linked to the adapter like the
 * adapter's other listeners ([Link]); the adapter hands each answer to the callback that matches
 * it, and an observer overrides only the answers it waits for (the others are ignored).
 */
open class MasObserver : MasOwner {
    private var opposite: Any? = null

    override fun getOpposite(): Any? = opposite

    override fun setOpposite(opposite: Any?) {
        this.opposite = opposite
    }

    override fun clearState() {}

    /** The error of a request that answers with a message only; null when it went through. */
    open fun onMessage(error: MasError?) {}

    open fun onError(error: MasError?) {}

    open fun onActivationStatusLoaded(result: MasResult) {}

    open fun onOrderStatusLoaded(result: MasTripleResult) {}

    open fun onSebIdsLoaded(youths: YouthsResult) {}

    // The SEB id adapter's answers (MasOwner) reach the callbacks above.
    final override fun showDialog(data: SebIdDialogData) = onSebIdsLoaded(YouthsResult(data.ids, data.personInfo, data.error))

    final override fun showMasError(error: MasError?) = onMessage(error)

    final override fun showActivationCodeOrder(result: MasTripleResult) = onOrderStatusLoaded(result)

    final override fun showActivatedStatus(result: MasResult) = onActivationStatusLoaded(result)

    final override fun showError(error: MasError?) = onError(error)
}
