package se.sollenia.model.mas.adapter.task

import java.util.Date

/** An e-invoice to pay (E-faktura); its record is the invoice as the bank lists it. */
class IkpTaskEInvoice : SebBuntTask() {
    /** The invoice record this task was made from. */
    val sourceRecord: Any get() = masTable

    /** The due date, as the invoice gives it. */
    fun date(): Date? = invoiceDate()

    companion object {
        @JvmField
        val CREATOR = creator { IkpTaskEInvoice() }
    }
}
