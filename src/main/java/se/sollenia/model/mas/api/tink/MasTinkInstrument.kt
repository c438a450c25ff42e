package se.sollenia.model.mas.api.tink

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * One instrument of an investment account at another bank: its kind, ISIN, the number held, the
 * price and the value of the holding.
 */
@Parcelize
class MasTinkInstrument(
    val id: String,
    val name: String,
    val type: String,
    val isin: String?,
    val quantity: BigDecimal?,
    val price: BigDecimal?,
    val sum: BigDecimal,
) : Parcelable
