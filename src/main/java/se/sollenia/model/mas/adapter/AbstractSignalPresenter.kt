package se.sollenia.model.mas.adapter

import androidx.appcompat.widget.BackendResult
import link.Link

/**
 * The MVP base presenter linking a MasAuthListener to its MasSettingsListener target.
 */
abstract class AbstractSignalPresenter : MasAuthListener {
    /**
     * Null until setOpposite is called; this class never reads it itself.
     */
    protected var view: MasSettingsListener? = null

    override fun onExtraPaymentLinksLoaded(links: androidx.compose.material.ripple.MasResult?) {}

    /**
     * Custom method for cleaning up references
     */
    override fun clearState() {}
    override fun onExtraPaymentStatusLoaded(pollStatus: BackendResult?) {}

    override fun linkOpposite(opposite: Link<*>, bind: Boolean) {
        // Always links with bind set to false, whatever the caller asked for.
        super.linkOpposite(opposite, false)
    }

    override fun unlink() {
        super.unlink()
    }

    override fun setOpposite(t: Any?) {
        // Throws ClassCastException unless t is a MasSettingsListener or null.
        this.view = t as MasSettingsListener?
    }

    override fun getOpposite(): Any? {
        return view
    }
}
