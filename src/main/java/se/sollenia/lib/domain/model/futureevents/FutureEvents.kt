package se.sollenia.lib.domain.model.futureevents

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * Upcoming events (payments and transfers not yet made), grouped by account.
 */
data class FutureEvents(
    val summary: String?,
    val eventGroups: List<FutureEventGroup>,
) {
    data class FutureEventGroup(
        val account: FutureEventAccount,
        val info: String?,
        val events: List<Event>,
    )

    /** resourceId is the account's id in the accounts API; null when the answer gives none. */
    data class FutureEventAccount(val number: String, val name: String?, val resourceId: String? = null)

    /**
     * fakedDate is the date shown in lists ("05 mars"), empty when the date is missing or can't be
     * read.
     */
    @Parcelize
    data class Event(
        val id: String,
        val detailType: DetailType,
        val title: String?,
        val subtitle: String?,
        val text: String?,
        val reference: String?,
        val date: String?,
        val amounts: List<Amount>,
        val note: String?,
        val status: String?,
        val currency: String?,
        val location: String?,
        val rawDate: String?,
        val isCancellable: Boolean,
        val isPaid: Boolean,
        val isRecurring: Boolean,
        val code: String?,
        val fakedDate: String,
    ) : Parcelable {
        @Parcelize
        data class DetailType(val code: String, val name: String?) : Parcelable

        @Parcelize
        data class Amount(val value: BigDecimal, val label: String?) : Parcelable
    }
}
