package se.sollenia.model.mas.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * A reserved (not yet booked) amount on an account: its text, amount, place and presentation code.
 */
@Parcelize
class PCBW4311(
    val title: String?,
    val amount: BigDecimal,
    val rowId: Long,
    val place: String,
    val presentationCode: String
) : Parcelable
