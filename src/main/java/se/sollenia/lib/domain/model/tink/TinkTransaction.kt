package se.sollenia.lib.domain.model.tink

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * A transaction as the aggregator categorises it. date is the booking time in epoch milliseconds;
 * a shared transaction counts only its shareRatio of the amount in the owner's expenses.
 */
@Parcelize
data class TinkTransaction(
    val id: String,
    val accountId: String?,
    val amount: BigDecimal,
    val description: String,
    val date: Long,
    val category: TinkCategory?,
    val isShared: Boolean,
    val shareRatio: BigDecimal?,
) : Parcelable {
    /** The booking day as an ISO date (yyyy-MM-dd), as Formats.formatDate takes it. */
    fun date(): String = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(java.util.Date(date))

    /** The booking time that the lists sort by. */
    val timestamp: Long get() = date

    /** The category that a transaction row names (TransactionViewBinder binds it). */
    val categoryName: TinkCategory? get() = category

    /** The amount in the owner's expenses: a shared transaction's share of it (the expenses transaction screen's header). */
    fun displayAmount(): BigDecimal = if (isShared && shareRatio != null) amount * shareRatio else amount
}
