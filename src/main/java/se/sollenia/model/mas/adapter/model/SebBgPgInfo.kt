package se.sollenia.model.mas.adapter.model

/**
 * What the bankgiro or plusgiro register says about a recipient number: which register, whether
 * the number is terminated or inactive, its status text, the formatted number, and whether the
 * recipient accepts or rejects payments.
 */
class SebBgPgInfo {
    var type: SebRecipientType? = null
    var terminated = false
    var inactive = false
    var status: String? = null
    var recipientNumber: String? = null
    var accepted: Boolean? = null
    var rejected: Boolean? = null

    /** A bankgiro number is paid as a bankgiro payment; a plusgiro number is not. */
    val isBankgiroPayment: Boolean get() = type == SebRecipientType.bg
}
