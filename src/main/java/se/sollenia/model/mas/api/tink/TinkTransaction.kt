package se.sollenia.model.mas.api.tink

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * The categorised form of a transaction: the account it was booked on, its category, and the
 * amount, row, text and place that an external account's transactions show.
 */
@Parcelize
class TinkTransaction(
    val accountId: String?,
    val category: TinkCategory?,
    val amount: BigDecimal,
    val rowId: Long,
    val detail: String,
    val place: String,
    /** The aggregator's id, where the transaction came from the aggregator (toMasTransaction). */
    val id: String? = null,
    /** The booking time in epoch milliseconds, where the aggregator gave it (toMasTransaction); 0 otherwise. */
    val timestamp: Long = 0L,
) : Parcelable {
    /** The category's id: its code, as the app's category takes it (TinkMappers). */
    val categoryId: String? get() = category?.code
}
