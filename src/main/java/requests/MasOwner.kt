package requests

import androidx.compose.material.ripple.MasResult
import androidx.viewpager2.widget.MasTripleResult
import link.Link
import se.sollenia.model.mas.adapter.model.MasError
import sebiddata.SebIdDialogData

/**
 * The view end of a youth SEB id request ([MasRequestCallback]): it shows what the adapter hands
 * it and asks through the request.
 */
interface MasOwner : Link<MasRequestCallback> {
    /** The fetched person and ids, or the error. */
    fun showDialog(data: SebIdDialogData)

    /** The outcome of an activation code order: null when it went through. */
    fun showMasError(error: MasError?)

    /** The activation code's order reference and id, or the error. */
    fun showActivationCodeOrder(result: MasTripleResult)

    /** The activated status, or the error. */
    fun showActivatedStatus(result: MasResult)

    /** The outcome of a delete: null when it went through. */
    fun showError(error: MasError?)
}
