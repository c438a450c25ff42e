/*
 * Validation helpers for scanned invoice data: a compact date formatter, a factory for invoice
 * error results, and a check that rejects text containing any character outside an allowed set.
 */
package se.sollenia.core.app.payment.ocr

import java.util.regex.Pattern
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.format.SignStyle
import org.threeten.bp.temporal.ChronoField

/**
 * Parses digits only, with no separators: a year of four or more digits, then a two-digit month
 * and a two-digit day.
 */
val dateFormatter: DateTimeFormatter = DateTimeFormatterBuilder()
        .appendValue(ChronoField.YEAR, 4, 10, SignStyle.EXCEEDS_PAD)
        .appendValue(ChronoField.MONTH_OF_YEAR, 2)
        .appendValue(ChronoField.DAY_OF_MONTH, 2).toFormatter()

fun createError(code: QRScanResult.SebQRInvoiceError.ErrorCode, message: String) =
        QRScanResult.SebQRInvoiceError(code, message)

// Matches any character outside the set allowed in invoice text fields.
val invalidCharPattern: Pattern = "[^A-Za-z0-9${Pattern.quote("åäöÅÄÖ+,.=_!\\\"#$%&'()*-/:;?@~ \\\n")}]".toPattern()

/**
 * Null and non-String receivers are rejected outright.
 */
fun Any?.isValidText(): Boolean {
    if (this !is String) { return false }
    val matcher = invalidCharPattern.matcher(this)
    return !matcher.find()
}
