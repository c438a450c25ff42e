package materials

import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.model.SebRecipientType
import se.sollenia.model.mas.api.PCBW189

/** The payment material of a private customer: own accounts and saved recipients. */
class IkpMaterials : MaterialsCollection() {
    /** Adds a saved recipient: an account paid to under the name the customer gave it. */
    fun addRecipient(record: PCBW189) {
        val recipient = SebRecipient()
        recipient.fuzzyName = record.name
        recipient.accountNumber = record.accountNumber
        recipient.assignType(SebRecipientType.account)
        recipients.add(recipient)
    }
}
