package request

import link.Link
import se.sollenia.model.mas2.adapter.tools.EinvoiceConnectedProvider
import se.sollenia.model.mas2.adapter.tools.EinvoiceProvider

/**
 * The adapter end of one e-invoice connect request: the view ([Opposite]) asks through it, and
 * the answers for [requestId] go back to [view].
 */
abstract class RequestBase : Link<Opposite> {
    var requestId: Int = 0

    var view: Opposite? = null

    abstract fun onProviderConnected(provider: EinvoiceConnectedProvider)

    abstract fun onProviderSelected(provider: EinvoiceProvider)

    abstract fun onAgreementRequested()

    abstract fun onSearchRequested(query: String)

    abstract fun onProvidersRequested()

    /** The view is done with the request; later answers for it are dropped. */
    abstract fun onRemoved()

    /** Links the view and this request to each other. */
    fun bind(opposite: Opposite, reset: Boolean) = linkOpposite(opposite, reset)

    override fun getOpposite(): Any? = view

    override fun setOpposite(opposite: Any?) {
        view = opposite as Opposite?
    }

    override fun clearState() {}
}
