/*
 * Pairs a load's e-invoices and tasks with its failure flag, and builds that pair from an
 * OtpResult.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import result.OtpResult
import result.dataOrNull
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.SebBuntTask

data class PaymentsWrapper(
        val eInvoices: List<IkpTaskEInvoice>?,
        val tasks: List<SebBuntTask>?,
        val failedToLoad: Boolean
)

/** The bunt that a load carries, and whether it failed. */
fun OtpResult<*>.paymentsWrapper(): PaymentsWrapper {
    /**
     * Both lists are null when the result holds no data, and the cast throws if the result holds
     * something other than BuntData.
     */
    val bunt = dataOrNull() as BuntData?
    return PaymentsWrapper(bunt?.eInvoices, bunt?.tasks, this is OtpResult.Error)
}
