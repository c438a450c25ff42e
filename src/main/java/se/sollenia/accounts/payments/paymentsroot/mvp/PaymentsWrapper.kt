package se.sollenia.accounts.payments.paymentsroot.mvp

import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.SebBuntTask

/**
 * Both lists are nullable, unlike BuntData; failedToLoad flags a failed load.
 */
data class PaymentsWrapper(
        val eInvoices: List<IkpTaskEInvoice>?,
        val tasks: List<SebBuntTask>?,
        val failedToLoad: Boolean
)
