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
    /** The groups under the name the payments overview reads them by. */
    val sections: List<FutureEventGroup> get() = eventGroups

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
        /** The amounts under the name the payments overview reads them by. */
        val transaction: List<Amount> get() = amounts

        /** The sum of the event's amounts, as the transaction details screen shows it. */
        val totalAmount: BigDecimal get() = amounts.fold(BigDecimal.ZERO) { sum, amount -> sum + amount.value }

        /** The names the transaction details screen reads: the type's name, the text, the raw date. */
        val name: String get() = detailType.name.orEmpty()
        val info: String? get() = text
        val executionDate: String? get() = rawDate

        /** The names the upcoming transactions list reads: its row text is the title, its second row the
         *  event's own subtitle and list date; a paid event is shown dimmed and takes no taps (guess). */
        val description: String? get() = title
        val details: Event get() = this
        val footer: String get() = fakedDate
        val isEnabled: Boolean get() = !isPaid

        @Parcelize
        data class DetailType(val code: String, val name: String?) : Parcelable

        /** amountMissing: the answer gave the event no amount; value is then zero. */
        @Parcelize
        data class Amount(val value: BigDecimal, val label: String?, val amountMissing: Boolean = false) : Parcelable {
            val amount: Double get() = value.toDouble()

            /** Money coming in to the account. */
            val isCredit: Boolean get() = value.signum() > 0

            /** The code of the value's currency ("SEK"), which the answer gives as the amount's label. */
            val currency: String? get() = label
        }
    }
}
