/*
 * Value type for a recipient read from a scanned invoice QR code, with its optional reference, due
 * amount as text and due date. Equality, hashing and printing cover all four properties.
 */
package se.sollenia.core.app.payment.ocr

import org.threeten.bp.LocalDate
import se.sollenia.model.mas.adapter.model.SebRecipient

class ScannedUsingQRCode
(val recipient: SebRecipient,
 val reference: String?,
 val dueAmount: String?,
 val dueDate: LocalDate?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Uses an is check, unlike QRScanResult's class comparison, so a subclass instance can
        // equal this one.
        if (other !is ScannedUsingQRCode) return false

        if (recipient != other.recipient) return false
        if (reference != other.reference) return false
        if (dueAmount != other.dueAmount) return false
        if (dueDate != other.dueDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = recipient.hashCode()
        // Null optional properties each contribute 0 to the hash.
        result = 31 * result + (reference?.hashCode() ?: 0)
        result = 31 * result + (dueAmount?.hashCode() ?: 0)
        result = 31 * result + (dueDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ScannedUsingQRCode(recipient=$recipient, reference=$reference, dueAmount=$dueAmount, dueDate=$dueDate)"
    }
}
