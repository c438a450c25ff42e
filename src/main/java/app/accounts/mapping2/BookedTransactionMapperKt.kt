package app.accounts.mapping2

import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.network.api.accounts.model.NetworkAccountTransactions

/**
 * Maps [AccountTransaction.Booked] domain model to network model [NetworkAccountTransactions.Booked].
 * @return mapped [NetworkAccountTransactions.Booked] object.
 */
fun AccountTransaction.Booked.toNetworkBooked(): NetworkAccountTransactions.Booked {
  return NetworkAccountTransactions.Booked(
    transactionId = this.id.id,
    bookingDate = this.transactionDate,
    valueDate = this.valueDate,
    amount = this.amount.toString(),
    balance = this.bookedBalance.toString(),
    referenceNumber = this.referenceNumber,
    department = this.department,
    type = NetworkAccountTransactions.Type(this.type.code, this.type.name),
    exchangeInformation =
      this.exchangeInformation?.let {
        // Joins the two currency codes with a slash, so SEK and EUR become "SEK/EUR".
        NetworkAccountTransactions.ExchangeInformation(
          "${it.fromCurrency}/${it.toCurrency}",
          it.exchangeRate,
        )
      },
    links =
      this.links?.let { links ->
        NetworkAccountTransactions.Links(
          links.bankgiro?.let { NetworkAccountTransactions.Bankgiro(it.uri) },
          links.transactionDetails?.let { NetworkAccountTransactions.TransactionDetails(it.uri, it.id) },
        )
      },
    customClientData = null,
    label = this.label,
    enrichments =
      this.enrichments?.category?.let {
        // Only the category code and name are sent. Its id and transactionId are left out.
        NetworkAccountTransactions.Enrichment(NetworkAccountTransactions.EnrichmentCategory(it.code, it.name))
      },
    cardInformation =
      this.cardInformation?.let {
        // When originalAmount is present, the currency code and exchange rate must also be
        // non-null. If either is null, the !! operator throws a NullPointerException.
        NetworkAccountTransactions.CardInformation(
          it.memberId,
          it.memberName,
          it.originalAmount?.let { amount ->
            NetworkAccountTransactions.ExchangeAmount(
              amount.toString(),
              it.originalAmountIsoCurrencyCode!!,
              it.originalExchangeRate!!,
            )
          },
        )
      },
  )
}
