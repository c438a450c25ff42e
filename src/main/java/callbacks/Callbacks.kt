package callbacks

import androidx.appcompat.widget.BackendResult
import app.model.mas.ItemsWithError
import request.Opposite
import request.RequestBase
import results.EinvoiceTicketData

/**
 * The view end of an e-invoice request that waits for one answer: the connected providers
 * ([onItems]) or the service agreement ([onResponse]); the other answers are not for it.
 */
abstract class Callbacks : Opposite {
    private var request: RequestBase? = null

    override fun getOpposite(): Any? = request

    override fun setOpposite(opposite: Any?) {
        request = opposite as RequestBase?
    }

    override fun clearState() {}

    open fun onItems(result: ItemsWithError) {}

    open fun onResponse(response: BackendResult) {}

    override fun showItems(items: ItemsWithError) = onItems(items)

    override fun showServiceAgreement(result: BackendResult) = onResponse(result)

    override fun showLoading() {}

    override fun showItemsWithError(items: ItemsWithError) {}

    override fun showConnectTicket(ticket: EinvoiceTicketData) {}
}
