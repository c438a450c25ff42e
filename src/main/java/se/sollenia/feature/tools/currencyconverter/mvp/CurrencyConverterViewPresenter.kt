package se.sollenia.feature.tools.currencyconverter.mvp

import java.math.BigDecimal
import se.sollenia.feature.tools.currencyconverter.CurrencyConverterEntry

/** The converter screen's presenter, as CurrencyConverterComponent hands it on. */
interface CurrencyConverterViewPresenter {

    /** The currencies by code. */
    val entries: Map<String, CurrencyConverterEntry>

    /** Reads the rates and gives each currency its own. */
    suspend fun loadRates()

    /** [amount] of [from] in [to], at their rates; null while either has none. */
    fun convert(amount: BigDecimal, from: String, to: String): BigDecimal?
}
