package se.sollenia.model.mas.adapter

import link.Link

// Mapper side of the error link; always connects to its opposite with the flag cleared.
abstract class AdapterLinkEnd : MasErrorMapper {
    var adapterSide: MasErrorMapperFactory? = null

    override fun getErrorLinkSide(): Any? = adapterSide
    /**
     * Null clears the side; any non-MasErrorMapperFactory value throws ClassCastException.
     */
    override fun setErrorLinkSide(value: Any?) { adapterSide = value as MasErrorMapperFactory? }
    override fun connectOpposite(opposite: Link<*>, flag: Boolean) = super.connectOpposite(opposite, false)
    override fun onTeardown() {}
}
