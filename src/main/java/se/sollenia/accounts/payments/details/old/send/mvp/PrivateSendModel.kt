/*
 * Lists the e-invoice tasks of the loaded bunt and toggles the client's task selection over them.
 * getInvoices reads the bunt through loadBunt(false), and selectAllItems compares the invoice
 * names with the names the client already holds as selected.
 */
package se.sollenia.accounts.payments.details.old.send.mvp

import app.core.BackendProvider
import se.sollenia.accounts.payments.details.old.common.mvp.BaseBuntListModel
import se.sollenia.accounts.payments.details.old.common.mvp.IkpBuntListModel
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice

open class PrivateSendModel(
    masAdapter: MasAdapter,
    sebInjector: BackendProvider,
    engineeringPreferences: EngineeringPreferences,
    getAccountsUseCase: GetP27AccountsUseCase
) : BaseBuntListModel<IkpBunt>(
    masAdapter,
    sebInjector,
    engineeringPreferences,
    getAccountsUseCase
), IkpBuntListModel {

    /**
     * Yields an empty list when loadBunt returns null or the bunt has no eInvoiceTasks, so callers
     * never get null.
     */
    open suspend fun getInvoices(): List<IkpTaskEInvoice> = loadBunt(false)?.eInvoiceTasks ?: listOf()

    // Toggles between selecting every invoice and clearing the selection.
    override suspend fun selectAllItems() {
        val list = getInvoices()
        val names = list.map { ikpTaskEInvoice -> ikpTaskEInvoice.name }
        val selected = client.getTaskNames()

        // containsAll is true for an empty names list, so with no invoices this clears the
        // selection; extra selected names do not block it, e.g. selected {A,B,C} with invoices
        // {A,B} calls unselectAll.
        if (selected.containsAll(names)) {
            client.unselectAll()
        } else {
            client.selectAll(names)
        }
    }

}
