package se.sollenia.model.mas.adapter

import link.Link

// Mapper side of the error link; always connects to its opposite with the flag cleared.
abstract class AdapterLinkEnd : MasErrorMapperFactory {
    var adapterSide: MasMessageCallback? = null

    override fun getOpposite(): Any? = adapterSide
    /**
     * Null clears the side; any non-MasMessageCallback value throws ClassCastException.
     */
    override fun setOpposite(value: Any?) { adapterSide = value as MasMessageCallback? }
    override fun linkOpposite(opposite: Link<*>, flag: Boolean) = super.linkOpposite(opposite, false)
    override fun clearState() {}
}
