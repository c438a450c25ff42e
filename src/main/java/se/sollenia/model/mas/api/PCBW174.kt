package se.sollenia.model.mas.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * One holding of an investment savings account (PCBW174): its names, kind and amounts. A security
 * gives its value unscaled (rawValue with decimalCount decimals); the others give marketValue. A
 * fund or security holding gives its value and acquisition value per share (in currency) and its
 * number of shares.
 */
@Parcelize
class PCBW174(
    val name: String,
    val depositAccountName: String,
    val typeCode: String,
    val totalAmount: BigDecimal,
    val marketValue: BigDecimal?,
    val rawValue: Long,
    val decimalCount: Int,
    val interest: BigDecimal?,
    val interestRate: BigDecimal?,
    val valuePerShare: BigDecimal,
    val acquisitionValuePerShare: BigDecimal,
    val currency: String,
    val numberOfShares: BigDecimal
) : Parcelable
