package se.sollenia.accounts.payments.usecase

/** One of the customer's accounts that payments can be made from: its id and its number. */
data class PaymentRecord(val accountId: String, val accountNumber: String)
