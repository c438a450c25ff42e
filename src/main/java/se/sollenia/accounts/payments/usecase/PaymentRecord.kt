package se.sollenia.accounts.payments.usecase

/** One of the customer's accounts that payments can be made from: its id, its number and its name, if it has one. */
data class PaymentRecord(val accountId: String, val accountNumber: String, val name: String? = null)
