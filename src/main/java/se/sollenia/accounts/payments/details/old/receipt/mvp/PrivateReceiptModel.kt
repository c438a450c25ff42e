package se.sollenia.accounts.payments.details.old.receipt.mvp

import app.core.BackendProvider
import bunt.Bunt
import receipt.PrivateReceiptView
import se.sollenia.accounts.payments.details.old.common.mvp.BaseBuntListModel
import se.sollenia.accounts.payments.details.old.common.mvp.IkpBuntListModel
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice

/**
 * The receipt of a signed private bunt: its tasks and e-invoices are the bunt's the screen shows
 * (set by the presenter from the view), not a new load.
 */
class PrivateReceiptModel(
    masAdapter: MasAdapter,
    sebInjector: BackendProvider,
    engineeringPreferences: EngineeringPreferences,
    getAccountsUseCase: GetP27AccountsUseCase,
) : BaseBuntListModel<IkpBunt>(masAdapter, sebInjector, engineeringPreferences, getAccountsUseCase), IkpBuntListModel {

    lateinit var bunt: IkpBunt

    override suspend fun getBunt(forceSync: Boolean): IkpBunt = bunt

    suspend fun getInvoices(): List<IkpTaskEInvoice> = getBunt(false).eInvoiceTasks
}

/** The bunt the receipt screen shows. */
fun PrivateReceiptView.getBunt(): Bunt = bunt
