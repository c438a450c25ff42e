package requests

import link.Link

/**
 * The adapter end of one youth SEB id request: the view ([MasOwner]) asks through it, and the
 * answers for [requestId] go back to [errorView].
 */
abstract class MasRequestCallback : Link<MasOwner> {
    var requestId: Int = 0

    var errorView: MasOwner? = null

    abstract fun orderActivationCode()

    abstract fun requestActivatedStatus()

    abstract fun deleteSebId(pid: DeleteYouthSebIdReq?)

    abstract fun fetchYouthSebIds(pid: String?)

    abstract fun requestActivationCode()

    /** The view is done with the request; later answers for it are shown nowhere. */
    abstract fun release()

    override fun getOpposite(): Any? = errorView

    override fun setOpposite(opposite: Any?) {
        errorView = opposite as MasOwner?
    }

    override fun clearState() {}
}
