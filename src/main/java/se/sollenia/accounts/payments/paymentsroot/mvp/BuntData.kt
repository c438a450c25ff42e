/*
 * Holds the e-invoices and tasks of one bunt load, as read by paymentsWrapper.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.SebBuntTask

data class BuntData(
        val eInvoices: List<IkpTaskEInvoice>,
        val tasks: List<SebBuntTask>
)
