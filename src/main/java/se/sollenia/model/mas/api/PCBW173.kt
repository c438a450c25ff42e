package se.sollenia.model.mas.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * The fund saving record (PCBW173): its name, total amount, and the fund's value and acquisition
 * value per share.
 */
@Parcelize
class PCBW173(
    val name: String,
    val totalAmount: BigDecimal,
    val valuePerShare: BigDecimal,
    val acquisitionValuePerShare: BigDecimal,
) : Parcelable
