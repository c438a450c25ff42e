/*
 * Serves as the MasErrorHandlerListener end of a link to a MasErrorMapperProvider and turns error
 * inputs into a MasError by calling that provider's mapError with all six arguments unchanged. The
 * cancel and message callbacks are empty defaults that subclasses may override.
 */
package se.sollenia.model.mas.adapter

import materials.Session
import link.Link
import se.sollenia.model.framework.SignalError
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.api.ResultInfo
import se.sollenia.model.mas.api.SebException

/** Endpoint that holds a reference to a [MasErrorMapperProvider]. */
abstract class MasErrorFactory : MasErrorHandlerListener {

    /**
     * resolveError dereferences this with !!, so it throws NullPointerException until a provider
     * has been linked.
     */
    @JvmField
    var downstream: MasErrorMapperProvider? = null

    final override fun getOpposite(): Any? = downstream

    /**
     * Open and empty, so a subclass reacts to cancel only by overriding this.
     */
    override fun onCancel() {}

    override fun onMessageReceived(config: Session?) {}

    final override fun clearState() {}

    final override fun linkOpposite(opposite: Link<*>, z: Boolean) {
        // Passes z on unchanged to Link.DispatchUtils.
        Link.DispatchUtils.linkOpposite(this, opposite, z)
    }

    final override fun unlink() {
        Link.DispatchUtils.unlink(this)
    }

    final override fun setOpposite(o: Any?) {
        // Null clears downstream, and any other type throws ClassCastException.
        downstream = o as MasErrorMapperProvider?
    }

    /** Delegates to provider */
    fun resolveError(
        e: SignalError?,
        info: ResultInfo?,
        e1: SebException?,
        text1: String?,
        text2: String?,
        text3: String?
    ): MasError = downstream!!.mapError(e, info, e1, text1, text2, text3)
}
