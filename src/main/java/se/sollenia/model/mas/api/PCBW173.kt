package se.sollenia.model.mas.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * The fund saving record (PCBW173): its name and total amount.
 */
@Parcelize
class PCBW173(
    val name: String,
    val totalAmount: BigDecimal
) : Parcelable
