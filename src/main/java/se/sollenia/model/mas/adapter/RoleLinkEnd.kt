package se.sollenia.model.mas.adapter

import link.Link

// Link end that always connects to its opposite with the flag cleared.
abstract class RoleLinkEnd : MasErrorMapper {
    var roleEnd: MasErrorResultListener? = null

    override fun getOpposite(): Any? = roleEnd
    /**
     * Null clears the side; any non-MasErrorResultListener value throws ClassCastException.
     */
    override fun setOpposite(value: Any?) { roleEnd = value as MasErrorResultListener? }
    override fun linkOpposite(opposite: Link<*>, flag: Boolean) = super.linkOpposite(opposite, false)
    override fun clearState() {}
}
