package materials

import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.model.SebRecipientType
import se.sollenia.model.mas.api.Hamta01Betalunderlag01_VODB

/** The payment material of a company customer: bankgiro, plusgiro and account recipients. */
class BgPgMaterials : MaterialsCollection() {
    /** Opens the giro and account payments that the company's payment material says it may make ("1"). */
    fun addPaymentMaterial(material: Hamta01Betalunderlag01_VODB) {
        giroEnabled = material.giroPayments == "1"
        accountsEnabled = material.accountPayments == "1"
    }

    companion object {
        /**
         * Adds one entry for [number] of the given [type] to [recipients]: an account number for
         * [SebRecipientType.account], else a bankgiro or plusgiro number.
         */
        @JvmStatic
        fun addMaterialRecord(
            recipients: MutableList<SebRecipient>,
            record: Any?,
            type: SebRecipientType,
            number: String?
        ) {
            val recipient = SebRecipient()
            if (type == SebRecipientType.account) {
                recipient.accountNumber = number
            } else {
                recipient.bgPgNumber = number
            }
            recipient.assignType(type)
            recipients.add(recipient)
        }
    }
}
