package se.sollenia.model.mas.adapter

import linking.Link

/**
 * The MVP base presenter that handles targeting of session callbacks.
 */
abstract class AbstractSessionBinder : SessionBinderCallbacks {
    /**
     * Null until setTarget is called, and cleared again by passing null.
     */
    protected var view: BinderTarget? = null

    override fun release() {}

    override fun link(opposite: Link<*>, bind: Boolean) {
        // Passes bind through unchanged.
        super.link(opposite, bind)
    }

    override fun unlink() {
        super.unlink()
    }

    override fun setTarget(t: Any?) {
        // Throws ClassCastException unless t is a BinderTarget or null.
        this.view = t as BinderTarget?
    }

    override fun getTarget(): Any? {
        return view
    }
}
