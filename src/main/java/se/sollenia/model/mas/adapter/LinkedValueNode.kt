/*
 * Keeps an error-mapper provider's one error-handler partner: setOpposite stores it by a nullable
 * cast, so a partner of any other type throws ClassCastException, and link and unlink calls go to
 * Link.DispatchUtils.
 */
package se.sollenia.model.mas.adapter

import link.Link

abstract class LinkedValueNode : MasErrorMapperProvider {
    private var target: MasErrorHandlerListener? = null

    final override fun setOpposite(target: Any?) {
        this.target = target as MasErrorHandlerListener?
    }

    final override fun clearState() {}

    final override fun getOpposite(): MasErrorHandlerListener? = target

    final override fun linkOpposite(oppositeSlot: Link<*>, isConnecting: Boolean) {
        Link.DispatchUtils.linkOpposite(this, oppositeSlot, false)
    }

    final override fun unlink() {
        Link.DispatchUtils.unlink(this)
    }
}
