package se.sollenia.model.mas.adapter

import link.Link

/**
 * The MVP base presenter that handles targeting of session callbacks: its opposite is the
 * MasErrorMapper that maps the errors of its calls.
 */
abstract class AbstractSessionBinder : MasErrorResultListener {
    /**
     * Null until setOpposite is called, and cleared again by passing null.
     */
    var errorMapper: MasErrorMapper? = null

    override fun clearState() {}

    override fun linkOpposite(opposite: Link<*>, bind: Boolean) {
        // Passes bind through unchanged.
        super.linkOpposite(opposite, bind)
    }

    override fun unlink() {
        super.unlink()
    }

    override fun setOpposite(t: Any?) {
        // Throws ClassCastException unless t is a MasErrorMapper or null.
        this.errorMapper = t as MasErrorMapper?
    }

    override fun getOpposite(): Any? {
        return errorMapper
    }
}
