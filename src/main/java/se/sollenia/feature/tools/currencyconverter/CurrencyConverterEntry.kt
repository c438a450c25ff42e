package se.sollenia.feature.tools.currencyconverter

import android.graphics.drawable.Drawable
import java.math.BigDecimal

/**
 * A currency of the converter (R.array.currency_*): its code, name, country and flag, the amount
 * typed for it and the one converted into it, and its buying and selling rates and amount. Kept by
 * code in the converter's map (CurrencyConverterComponent).
 */
data class CurrencyConverterEntry(
    val code: String,
    val name: String,
    val country: String,
    val flag: Drawable,
    var inputText: String,
    var resultText: String,
    var buyRate: BigDecimal,
    var sellRate: BigDecimal,
    var amount: BigDecimal,
)

/** The converter's currency as the map's source (ServiceFactory 1) names it. */
typealias CurrencyItem = CurrencyConverterEntry
