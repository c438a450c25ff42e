/*
 * Base presenter that keeps a MasPaymentListener as its linked opposite and hands it the account
 * and branch lists, with any error, packed into one ListResult.
 */
package se.sollenia.model.mas.adapter

import recipient.RecipientPattern as ListItem
import link.Link
import mas.presentation.ListResult
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.api.PCBW097

/**
 * The MVP base presenter delivering list results to its view.
 */
abstract class AbstractListPresenter : Link<MasPaymentListener> {
    protected var view: MasPaymentListener? = null

    override fun clearState() {}
    /**
     * Drops the result while no view is set; the arguments go into the ListResult unchanged, with
     * 0 as its last argument.
     */
    open fun showLists(e: MasError?, accounts: List<ListItem>?, branches: List<PCBW097>?) {
        view?.let {
            it.onPaymentResult(ListResult(e, accounts, branches, 0))
        }
    }

    override fun linkOpposite(opposite: Link<*>, bind: Boolean) {
        // Always passes false as bind, whatever the caller gave.
        super.linkOpposite(opposite, false)
    }

    override fun unlink() {
        super.unlink()
    }

    override fun setOpposite(t: Any?) {
        // Throws ClassCastException unless t is a MasPaymentListener or null.
        this.view = t as MasPaymentListener?
    }

    override fun getOpposite(): Any? {
        return view
    }
}
