package se.sollenia.model.mas.adapter.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Objects

/**
 * What the bankgiro or plusgiro register says about a recipient number: which register, whether
 * the number is terminated or inactive, its status text, the formatted number, and whether the
 * recipient accepts or rejects payments.
 */
@Parcelize
open class SebBgPgInfo(
    var type: SebRecipientType = SebRecipientType.unknown,
    var terminated: Boolean = false,
    var inactive: Boolean = false,
    var status: String? = null,
    var recipientNumber: String? = null,
    var accepted: Boolean? = null,
    var rejected: Boolean? = null
) : Parcelable {

    /** A bankgiro number is paid as a bankgiro payment; a plusgiro number is not. */
    val isBankgiroPayment: Boolean get() = type == SebRecipientType.bg

    /** The register's number for the recipient, which is also the account that is paid to (the payment form's lookup). */
    val bgPgNumber: String? get() = recipientNumber
    val accountNumber: String? get() = recipientNumber

    val isPlusgiro: Boolean get() = type == SebRecipientType.pg

    /** The recipient takes no message, only an OCR number (SebTask's OCR-missing rule: not accepted, rejected). */
    val ocrMandatory: Boolean get() = accepted == false && rejected != false

    /** Two answers are equal when they say the same; a recipient compares by its answer too. */
    override fun equals(other: Any?): Boolean = other is SebBgPgInfo && other.javaClass == javaClass &&
        type == other.type && terminated == other.terminated && inactive == other.inactive && status == other.status &&
        recipientNumber == other.recipientNumber && accepted == other.accepted && rejected == other.rejected

    override fun hashCode(): Int = Objects.hash(type, terminated, inactive, status, recipientNumber, accepted, rejected)
}
