package db

import se.sollenia.model.mas.adapter.model.SebRecipient

/**
 * Whether this recipient can stand beside [receiver] in a task: any before a receiver is chosen, and any that is no own
 * account (it pays nothing); an own account, which may pay, for a bankgiro or plusgiro only when it has the payment service.
 */
fun SebRecipient.isCompatibleWith(receiver: SebRecipient?): Boolean =
    receiver == null || !isInternal() || !receiver.isBgPg || supportsPaymentService()
