package se.sollenia.accounts.payments.util

/**
 * An exception indicating that current invoice is associated with invoice terms that has not been accepted
 * by invoice recipient.
 */
class InvoiceTermsNotAcceptedException : RuntimeException()
