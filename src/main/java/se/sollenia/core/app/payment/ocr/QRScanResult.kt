/*
 * Holds the outcome of one QR scan. That is decoded invoice data or Swish data, a Swish flag, the
 * corner points where the code was found, and an optional error. equals, hashCode and toString
 * treat corners by content, which a data class would not do for an array.
 */
package se.sollenia.core.app.payment.ocr

import android.graphics.Point
import scanner.SwishQrData

class QRScanResult
(val scannedUsingQRCode: ScannedUsingQRCode?,
 val scannedSwishQRCode: SwishQrData?,
 val isSwishPayment: Boolean,
 val corners: Array<Point>,
 val error: SebQRInvoiceError?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass never equals a QRScanResult.
        if (other?.javaClass != javaClass) return false

        other as QRScanResult

        if (scannedUsingQRCode != other.scannedUsingQRCode) return false
        if (scannedSwishQRCode != other.scannedSwishQRCode) return false
        if (isSwishPayment != other.isSwishPayment) return false
        // contentEquals compares the corner points element by element instead of by array
        // identity.
        if (!corners.contentEquals(other.corners)) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        var result = scannedUsingQRCode?.hashCode() ?: 0
        result = 31 * result + (scannedSwishQRCode?.hashCode() ?: 0)
        result = 31 * result + isSwishPayment.hashCode()
        // contentHashCode keeps the hash consistent with the contentEquals check in equals.
        result = 31 * result + corners.contentHashCode()
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "QRScanResult(scannedUsingQRCode=$scannedUsingQRCode, scannedSwishQRCode=$scannedSwishQRCode, isSwishPayment=$isSwishPayment, corners=${corners.contentToString()}, error=$error)"
    }

    // As a data class, two errors are equal when both code and message match.
    data class SebQRInvoiceError(val code: ErrorCode, val message: String?){
        enum class ErrorCode {
            UNEXPECTED_FORMAT,
            INDICATES_SWISH_PAYMENT,
            UNSUPPORTED_PAYMENT_TYPE,
            UNSUPPORTED_TYPE_FOREIGN_PAYMENT,
            UNSUPPORTED_INVOICE_TYPE_CREDIT_INVOICE,
            UNSUPPORTED_INVOICE_TYPE_CASH_PAID_INVOICE,
            UNSUPPORTED_INVOICE_TYPE_UNKNOWN,
            UNSUPPORTED_USING_QR_VERSION,
        }
    }
}
