package einvoice

import java.math.BigDecimal
import java.util.Date

/** What a payments list shows of a payment or e-invoice row, whatever kind of task it is. */
abstract class EInvoiceData {
    abstract fun invoiceTitle(): String?

    abstract fun invoiceDescription(): String?

    abstract fun invoiceAmount(): BigDecimal?

    abstract fun invoiceCurrency(): String?

    abstract fun invoiceBadge(): String?

    abstract fun invoiceDate(): Date?
}
