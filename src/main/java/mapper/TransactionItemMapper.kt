package mapper

import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsItem

/** The credit card transactions section's rows as its list shows them: already ordered, with headers and section ends marked by the presenter. */
object TransactionItemMapper {
    fun map(items: List<CreditCardTransactionsItem>): List<CreditCardTransactionsItem> = items
}
