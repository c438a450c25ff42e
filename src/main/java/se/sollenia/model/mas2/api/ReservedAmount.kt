package se.sollenia.model.mas2.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * A reserved amount as the newer backend sends it: amount, place and presentation code.
 */
@Parcelize
class ReservedAmount(
    val amount: BigDecimal,
    val place: String,
    val presentationCode: String
) : Parcelable
