package se.sollenia.model.mas.adapter

import link.Link

/**
 * The MVP base presenter that handles targeting of session callbacks.
 */
abstract class AbstractSessionBinder : SessionBinderCallbacks {
    /**
     * Null until setOpposite is called, and cleared again by passing null.
     */
    protected var view: BinderTarget? = null

    override fun clearState() {}

    override fun linkOpposite(opposite: Link<*>, bind: Boolean) {
        // Passes bind through unchanged.
        super.linkOpposite(opposite, bind)
    }

    override fun unlink() {
        super.unlink()
    }

    override fun setOpposite(t: Any?) {
        // Throws ClassCastException unless t is a BinderTarget or null.
        this.view = t as BinderTarget?
    }

    override fun getOpposite(): Any? {
        return view
    }
}
