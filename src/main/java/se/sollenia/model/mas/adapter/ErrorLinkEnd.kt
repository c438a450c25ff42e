package se.sollenia.model.mas.adapter

import materials.Session
import se.sollenia.model.framework.SignalError
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.api.ResultInfo
import se.sollenia.model.mas.api.SebException

// Link end that hands error mapping over to the connected MasErrorMapperFactory.
abstract class ErrorLinkEnd : MasMessageCallback {
    var errorMapper: MasErrorMapperFactory? = null

    override fun getOpposite(): Any? = errorMapper
    /**
     * Null clears the link; any non-MasErrorMapperFactory value throws ClassCastException.
     */
    override fun setOpposite(value: Any?) { errorMapper = value as MasErrorMapperFactory? }

    /**
     * These no-ops leave errorMapper set, even after teardown.
     */
    override fun onCancel() {}
    override fun onMessageReceived(event: Session?) {}
    override fun clearState() {}

    /**
     * Throws NullPointerException when no mapper is linked or the link was cleared.
     */
    fun mapError(context: SignalError?, rsp: ResultInfo?, sigData: SebException?,
                 param: String?, code: String?, message: String?): MasError =
        errorMapper!!.mapError(context, rsp, sigData, param, code, message)
}
