package se.sollenia.model.mas.adapter

import link.Link

// Link end that always connects to its opposite with the flag cleared.
abstract class RoleLinkEnd : RoleEnd {
    var roleEnd: ErrorKey? = null

    override fun getErrorLinkSide(): Any? = roleEnd
    /**
     * Null clears the side; any non-ErrorKey value throws ClassCastException.
     */
    override fun setErrorLinkSide(value: Any?) { roleEnd = value as ErrorKey? }
    override fun connectOpposite(opposite: Link<*>, flag: Boolean) = super.connectOpposite(opposite, false)
    override fun onTeardown() {}
}
