/*
 * Serves as the MasComposeListener end of a link whose target is a MasComposeObserver such as
 * BackReferenceEndpoint, which holds a MasComposeListener in return; linking goes through
 * Link.DispatchUtils.
 */
package se.sollenia.model.mas.adapter

import androidx.compose.ui.text.platform.BackendTripleResult
import link.Link

/** Endpoint that holds a reference to its listener. */
abstract class ReferenceEndpoint : MasComposeListener {

    @JvmField
    var target: MasComposeObserver? = null

    final override fun getOpposite(): Any? = target

    /**
     * Open and empty, so company lists are ignored unless a subclass overrides this.
     */
    override fun onCompanyListReceived(companyList: BackendTripleResult?) {}

    final override fun clearState() {}

    final override fun linkOpposite(opposite: Link<*>, z: Boolean) {
        // Always passes false, while BackReferenceEndpoint passes its z on.
        Link.DispatchUtils.linkOpposite(this, opposite, false)
    }

    final override fun unlink() {
        Link.DispatchUtils.unlink(this)
    }

    final override fun setOpposite(o: Any?) {
        // Null clears target, and any other type throws ClassCastException.
        target = o as MasComposeObserver?
    }
}
