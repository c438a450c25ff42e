package se.sollenia.model.mas.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * The traditional saving record (PCBWF071): its name and total amount.
 */
@Parcelize
class PCBWF071(
    val name: String,
    val totalAmount: BigDecimal
) : Parcelable
