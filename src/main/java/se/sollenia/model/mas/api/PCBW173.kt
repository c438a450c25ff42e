package se.sollenia.model.mas.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * The fund saving record (PCBW173): its name, total amount, the fund's value and acquisition
 * value per share, the number of shares, their acquisition value and the progress (growth) amount.
 */
@Parcelize
class PCBW173(
    val name: String,
    val totalAmount: BigDecimal,
    val valuePerShare: BigDecimal,
    val acquisitionValuePerShare: BigDecimal,
    val numberOfShares: BigDecimal,
    val acquisitionValue: BigDecimal,
    val progressAmount: BigDecimal?,
) : Parcelable
