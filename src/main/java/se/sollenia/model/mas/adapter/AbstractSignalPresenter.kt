package se.sollenia.model.mas.adapter

import androidx.appcompat.widget.h_2
import linking.Link

/**
 * The MVP base presenter linking a MasAuthListener to its PaymentsView target.
 */
abstract class AbstractSignalPresenter : MasAuthListener {
    /**
     * Null until setTarget is called; this class never reads it itself.
     */
    protected var view: PaymentsView? = null

    override fun onAuthFailed(c: h_2?) {}

    /**
     * Custom method for cleaning up references
     */
    override fun release() {}
    override fun onAuthSuccess(c: androidx.compose.material.ripple.h_2?) {}

    override fun link(opposite: Link<*>, bind: Boolean) {
        // Always links with bind set to false, whatever the caller asked for.
        super.link(opposite, false)
    }

    override fun unlink() {
        super.unlink()
    }

    override fun setTarget(t: Any?) {
        // Throws ClassCastException unless t is a PaymentsView or null.
        this.view = t as PaymentsView?
    }

    override fun getTarget(): Any? {
        return view
    }
}
