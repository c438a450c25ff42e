package se.sollenia.model.mas.adapter.task

import java.util.Date

import se.sollenia.model.mas.api.PCBW203

/** An e-invoice to pay (E-faktura); its record is the invoice as the bank lists it. */
class IkpTaskEInvoice : SebBuntTask() {
    /** Whether the user has picked the invoice; picked invoices come first in the list in transition. */
    var isChecked: Boolean = false

    /** The invoice record this task was made from. */
    val sourceRecord: Any get() = masTable

    /** The same record as the invoice (PCBW203), for its due date and id. */
    val info: PCBW203 get() = masTable as PCBW203

    /** The invoice's id in the bank's list, which the selection of invoices to send holds. */
    fun getId(): String = (masTable as PCBW203).referenceId

    /** The id under the names the payment rows (invoiceId) and the send list's selection (name) read it. */
    val invoiceId: String get() = getId()
    val name: String get() = getId()

    /** The due date, as the invoice gives it. */
    fun date(): Date? = invoiceDate()

    companion object {
        @JvmField
        val CREATOR = creator { IkpTaskEInvoice() }
    }
}
