package se.sollenia.model.mas.adapter

import link.Link

// Link end that always connects to its opposite with the flag cleared.
abstract class RoleLinkEnd : RoleEnd {
    var roleEnd: ErrorKey? = null

    override fun getOpposite(): Any? = roleEnd
    /**
     * Null clears the side; any non-ErrorKey value throws ClassCastException.
     */
    override fun setOpposite(value: Any?) { roleEnd = value as ErrorKey? }
    override fun linkOpposite(opposite: Link<*>, flag: Boolean) = super.linkOpposite(opposite, false)
    override fun clearState() {}
}
