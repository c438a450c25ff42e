/*
 * Converts a network page of account transactions into one domain TransactionPage by mapping the
 * booked and reserved lists separately and then joining them. Each nested network part, such as
 * card, exchange, link and enrichment data, is copied into its matching AccountTransaction.Booked
 * type only when present. Amounts arrive as strings and become BigDecimal values, so a value that
 * cannot be parsed throws a NumberFormatException and stops the whole page from mapping.
 * Pagination data is passed through, with a missing block read as not being the last page.
 */
package app.accounts.mapping2

import transactions.TransactionPage
import java.math.BigDecimal
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.network.api.accounts.model.NetworkAccountTransactions

/**
 * Maps [se.sollenia.network.api.accounts.model.NetworkAccountTransactions] network model to a domain specific
 * type.
 *
 * [NetworkAccountTransactions] hold two different lists for [AccountTransaction.Booked] and [AccountTransaction.Reserved] and
 * maps them to the more compact entity [AccountTransaction]
 *
 * @return [TransactionPage] that consists of all transactions booked or reserved
 */
fun NetworkAccountTransactions.toDomain(): TransactionPage {
  // A null reserved list gives no reserved entries. Reserved transactions get no id, and their
  // balance and available balance are passed through as received, without any BigDecimal
  // conversion.
  val reserved = this.reserved.orEmpty().map { transaction ->
    AccountTransaction.Reserved(
      id = null,
      recipientAmount = BigDecimal(transaction.amount),
      recipientCurrencyCode = transaction.currencyCode,
      transactionDate = transaction.transactionDate,
      balance = transaction.balance,
      availableBalance = transaction.availableBalance,
    )
  }
  // A null booked list gives no booked entries. The booking date becomes the domain
  // transactionDate, and the balance string is parsed into bookedBalance.
  val booked = this.booked.orEmpty().map { transaction ->
    AccountTransaction.Booked(
      id = AccountTransaction.Id(transaction.transactionId),
      amount = BigDecimal(transaction.amount),
      referenceNumber = transaction.referenceNumber,
      department = transaction.department,
      transactionDate = transaction.bookingDate,
      valueDate = transaction.valueDate,
      bookedBalance = BigDecimal(transaction.balance),
      type = AccountTransaction.Booked.Type(
        code = transaction.type.code,
        name = transaction.type.name,
      ),
      cardInformation = transaction.cardInformation?.let {
        // The original amount is parsed only when its amount is present. The currency code and
        // exchange rate are read from originalAmount even when the amount itself is null.
        AccountTransaction.Booked.CardInformation(
          memberId = it.memberId,
          memberName = it.memberName,
          originalAmount = it.originalAmount?.amount?.let { amount -> BigDecimal(amount) },
          originalAmountIsoCurrencyCode = it.originalAmount?.isoCurrencyCode,
          originalExchangeRate = it.originalAmount?.exchangeRate,
          purchaseDate = it.purchaseDate,
        )
      },
      exchangeInformation = transaction.exchangeInformation?.let {
        // The combined code is split on the slash, so "SEK/EUR" gives SEK as fromCurrency and EUR
        // as toCurrency. A value with no slash gives the same string for both currencies.
        val fromToCurrencyCodes = it.currencyCodes.split("/")
        // This is the inverse of the join in toNetworkBooked, which rebuilds the "from/to" string.
        AccountTransaction.Booked.ExchangeInformation(
          fromCurrency = fromToCurrencyCodes.first(),
          toCurrency = fromToCurrencyCodes.last(),
          exchangeRate = it.exchangeRate,
        )
      },
      links = transaction.links?.let {
        // A Links object is created whenever links exist, even when both bankgiro and
        // transactionDetails are null. Each of the two is mapped on its own.
        AccountTransaction.Booked.Links(
          bankgiro = it.bankgiro?.let { bankgiro ->
            AccountTransaction.Booked.Bankgiro(
              uri = bankgiro.uri,
              name = bankgiro.name,
              payload = bankgiro.payload,
            )
          },
          transactionDetails = it.transactionDetails?.let { details ->
            AccountTransaction.Booked.TransactionDetails(
              uri = details.uri,
              id = details.id,
              payload = details.payload,
            )
          },
        )
      },
      label = transaction.label,
      currency = transaction.currency,
      enrichments = transaction.enrichments?.let { enrichment ->
        AccountTransaction.Booked.Enrichments(
          category = enrichment.category.let {
            // Whenever enrichments are present, a category is built from all four of its fields.
            AccountTransaction.Booked.EnrichmentCategory(
              code = it.code,
              name = it.name,
              id = it.id,
              transactionId = it.transactionId,
            )
          },
        )
      },
    )
  }

  // Booked entries come before reserved ones in the list, and size counts both lists together. A
  // null paginationInformation gives a null nextPage and an isLastPage of false.
  return TransactionPage(
    size = (booked + reserved).size,
    nextPage = this.paginationInformation?.nextPage,
    isLastPage = this.paginationInformation?.isLastPage == true,
    transactions = booked + reserved,
  )
}
