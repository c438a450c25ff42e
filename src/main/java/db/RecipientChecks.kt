package db

import se.sollenia.model.mas.adapter.model.SebRecipient

/**
 * Whether this sender can pay [receiver]: any sender before a receiver is chosen; else not the
 * receiver's own account, and for a bankgiro or plusgiro only one that has the payment service.
 */
fun SebRecipient.isCompatibleWith(receiver: SebRecipient?): Boolean =
    receiver == null || (accountNumber != receiver.accountNumber && (!receiver.isBgPg || supportsPaymentService()))
