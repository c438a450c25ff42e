package materials

import se.sollenia.model.mas.adapter.model.SebRecipient

/**
 * The payment material of the logged-in customer: the own accounts that payments and transfers may
 * start from or go to, the recipients the customer has saved, and whether bankgiro and plusgiro
 * payments and payments to other banks' accounts are open to the customer.
 */
open class MaterialsCollection {
    /** The saved recipients. */
    var recipients: MutableList<SebRecipient> = ArrayList()

    /** The saved recipients that are bank accounts, and the others (bankgiro and plusgiro). */
    val accountRecipients: List<SebRecipient> get() = recipients.filter { it.isClearing }
    val otherRecipients: List<SebRecipient> get() = recipients.filterNot { it.isClearing }

    /** Among the recipients: the own accounts, and the others (the ones the customer saved). */
    val ownAccounts: List<SebRecipient> get() = recipients.filter { it.isInternal() }
    val savedRecipients: List<SebRecipient> get() = recipients.filterNot { it.isInternal() }

    /** Own accounts that a transfer may start from. */
    var transferSources: MutableList<SebRecipient> = ArrayList()

    /** Own accounts that a payment may start from. */
    var paymentSources: MutableList<SebRecipient> = ArrayList()

    /** Own accounts that a transfer may go to. */
    var receiverRecipients: MutableList<SebRecipient> = ArrayList()

    /** Bankgiro and plusgiro payments are open (the payment service is available); a private material has no flag: open. */
    var giroEnabled: Boolean = true

    /** Payments to other banks' accounts are open. */
    var accountsEnabled: Boolean = false

    fun addTransferSource(recipient: SebRecipient) {
        transferSources.add(recipient)
    }

    fun addPaymentSource(recipient: SebRecipient) {
        paymentSources.add(recipient)
    }

    fun addDestination(recipient: SebRecipient) {
        receiverRecipients.add(recipient)
    }

    /**
     * The own accounts a payment or transfer may start from, each once, payment sources first. An own account is one by its
     * number: the payment and transfer materials each give it, flagged for their own use (isBank, vatNumber).
     */
    fun senderRecipients(): List<SebRecipient> = (paymentSources + transferSources).distinctBy { it.key() }

    /** Every own account and saved recipient, each once: senders, then destinations, then saved ones. */
    fun allRecipients(): List<SebRecipient> = (senderRecipients() + receiverRecipients + recipients).distinctBy { it.key() }

    private fun SebRecipient.key(): Any = accountNumber?.takeIf { isInternal() } ?: this
}
