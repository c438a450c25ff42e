package se.sollenia.network.api.accounts.model

/**
 * One page of an account's transactions as the accounts service sends it: the booked and the
 * reserved ones in separate lists, amounts and balances as decimal strings.
 */
data class NetworkAccountTransactions(
    val booked: List<Booked>?,
    val reserved: List<Reserved>?,
    val paginationInformation: PaginationInformation?,
) {
    data class Booked(
        val transactionId: String,
        val bookingDate: String,
        val valueDate: String?,
        val amount: String,
        val balance: String,
        val referenceNumber: String?,
        val department: String?,
        val type: Type,
        val exchangeInformation: ExchangeInformation?,
        val links: Links?,
        val customClientData: String?,
        val label: String?,
        val enrichments: Enrichment?,
        val cardInformation: CardInformation?,
        val currency: String? = null,
    )

    data class Reserved(
        val amount: String,
        val currencyCode: String?,
        val transactionDate: String,
        val balance: String?,
        val availableBalance: String?,
    )

    data class Type(val code: String, val name: String)

    /** currencyCodes holds both currencies as "FROM/TO", e.g. "SEK/EUR". */
    data class ExchangeInformation(val currencyCodes: String, val exchangeRate: String)

    data class Links(val bankgiro: Bankgiro?, val transactionDetails: TransactionDetails?)

    data class Bankgiro(val uri: String, val payload: String? = null, val name: String? = null)

    data class TransactionDetails(val uri: String, val id: String?, val payload: String? = null)

    data class Enrichment(val category: EnrichmentCategory)

    /** id: the aggregator's category; transactionId: the aggregator's id of the transaction, which a re-categorisation names. */
    data class EnrichmentCategory(val code: String?, val name: String?, val id: String? = null, val transactionId: String? = null)

    data class CardInformation(val memberId: String?, val memberName: String?, val originalAmount: ExchangeAmount?, val purchaseDate: String? = null)

    data class ExchangeAmount(val amount: String, val isoCurrencyCode: String, val exchangeRate: String)

    data class PaginationInformation(val nextPage: String?, val isLastPage: Boolean?)
}
