package se.sollenia.model.mas.adapter

import link.Link
import payload.SettingsData as SettingsEvent

/**
 * The MVP base presenter handling settings callbacks.
 */
abstract class AbstractAuthPresenter : MasSettingsListener {
    /**
     * This class implements MasSettingsListener but targets a MasAuthListener, the reverse pairing of
     * AbstractSignalPresenter.
     */
    protected var view: MasAuthListener? = null
    /**
     * Starts at 0 and is never changed in this class.
     */
    /** The id that its registry or manager files it under, and that the responses for it carry. */
    var retryCount = 0

    override fun onSettingsUpdated(c: SettingsEvent?) {}

    /**
     * Override this method in order to prepare the implementation for release.
     */
    override fun clearState() {}

    /**
     * Called with the key of a changed setting.
     * @param key the unique preference identifier
     */
    override fun onSettingChanged(key: String?) {}

    override fun linkOpposite(opposite: Link<*>, bind: Boolean) {
        // Passes bind through unchanged.
        super.linkOpposite(opposite, bind)
    }

    override fun unlink() {
        super.unlink()
    }

    override fun setOpposite(t: Any?) {
        // Throws ClassCastException unless t is a MasAuthListener or null.
        this.view = t as MasAuthListener?
    }

    override fun getOpposite(): Any? {
        return view
    }
}
