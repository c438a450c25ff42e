package se.sollenia.lib.domain.model.accounts

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * One row of an account's transaction list: booked, reserved (not yet booked) or upcoming.
 */
sealed class AccountTransaction {

    /**
     * The dates with which the similar-transactions rule keeps the whole list unfiltered: no
     * transaction data in the tree carries such dates, so there are none, and the similar ones
     * are those of the transaction's text and sign.
     */
    fun dates(): List<String>? = null

    /** A receipt image of the transaction: the transaction data in the tree carries none, so there is none. */
    fun image(): String? = null

    /** Files attached to the transaction: the transaction data in the tree carries none, so the list is empty. */
    fun attachments(): List<String> = emptyList()

    /** A transaction's id; [External] marks one of an account held at another bank. */
    @Parcelize
    open class Id(open val id: String) : Parcelable {
        /** The id as the accounts service's requests send it. */
        val value: String get() = id

        @Parcelize
        class External(override val id: String) : Id(id)

        override fun equals(other: Any?): Boolean = other is Id && other.javaClass == javaClass && other.id == id

        override fun hashCode(): Int = id.hashCode()
    }

    data class Booked(
        val id: Id,
        val amount: BigDecimal,
        val referenceNumber: String?,
        val department: String?,
        val transactionDate: String,
        val valueDate: String?,
        val bookedBalance: BigDecimal,
        val type: Type,
        val cardInformation: CardInformation?,
        val exchangeInformation: ExchangeInformation?,
        val links: Links?,
        val label: String?,
        val enrichments: Enrichments?,
        val currency: String? = null,
    ) : AccountTransaction() {
        /** The booking date, under the names the lists and filters read it by. */
        val date: String get() = transactionDate
        val bookingDate: String get() = transactionDate

        /** The text a row shows: the label the bank gives the transaction. */
        val text: String get() = label.orEmpty()
        val description: String get() = text

        /** The details screen's payment method row shows the transaction's type. */
        val paymentMethod: Type get() = type
        val transactionType: Type get() = type

        /** The number the details screen shows as the verification number: the reference number. */
        val verificationNumber: String? get() = referenceNumber
        val amountValue: BigDecimal get() = amount

        data class Type(val code: String, val name: String) {
            /** The type's name as a row labels it. */
            val label: String get() = name
            val description: String get() = name
        }

        data class CardInformation(
            val memberId: String?,
            val memberName: String?,
            val originalAmount: BigDecimal?,
            val originalAmountIsoCurrencyCode: String?,
            val originalExchangeRate: String?,
            val purchaseDate: String? = null,
        )

        data class ExchangeInformation(val fromCurrency: String, val toCurrency: String, val exchangeRate: String)

        data class Links(val bankgiro: Bankgiro?, val transactionDetails: TransactionDetails?) {
            /** The external reference the list's reference (bankgiro) section sorts by: the bankgiro link. */
            val reference: Bankgiro? get() = bankgiro
        }

        /** The bankgiro the transaction was paid to; name is the receiver's, when the list gives it. */
        data class Bankgiro(val uri: String, val name: String? = null, val payload: String? = null) {
            /** The id the bankgiro details are asked for under: the payload the list gives. */
            val eventId: String? get() = payload
        }

        /** payload, when the list gives one, is what the details screen fetches the details with. */
        data class TransactionDetails(val uri: String, val id: String?, val payload: String? = null)

        data class Enrichments(val category: EnrichmentCategory?)

        /**
         * The category the transaction was given: its code and name as the list reads them, or the
         * id and transaction id a re-categorisation sets.
         */
        data class EnrichmentCategory(
            val code: String? = null,
            val name: String? = null,
            val id: String? = null,
            val transactionId: String? = null,
        )
    }

    data class Reserved(
        val id: Id?,
        val recipientAmount: BigDecimal,
        val recipientCurrencyCode: String?,
        val transactionDate: String,
        val balance: String?,
        val availableBalance: String?,
        val cardholderName: String = "",
    ) : AccountTransaction() {
        val date: String get() = transactionDate

        /** The card purchase's amount and its text (the card holder's merchant), as rows show them. */
        val amount: BigDecimal get() = recipientAmount
        val description: String get() = cardholderName
    }

    data class Upcoming(val description: String) : AccountTransaction()
}
