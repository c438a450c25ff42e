/*
 * Supplies the list data for a private receipt. loadBunt copies the view's bunt into the model,
 * and getListItems returns mapped task items followed by invoice items. Each call to getListItems
 * picks the task mapping by reading an engineering preference. Auto-refresh is off, and the
 * default summary is a zero-balance account.
 */
package se.sollenia.accounts.payments.details.old.receipt.mvp

import receipt.PrivateReceiptView

import io.reactivex.Single

import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle

import se.sollenia.accounts.payments.details.old.common.data.BuntListItem
import se.sollenia.accounts.payments.details.old.common.mvp.BaseBuntListPresenter
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.model.mas.adapter.bunt.IkpBunt

import account.AccountInfo

import java.math.BigDecimal

class PrivateReceiptPresenter(
    model: PrivateReceiptModel,
    private val engineeringPreferences: EngineeringPreferences
) : BaseBuntListPresenter<PrivateReceiptView, PrivateReceiptModel>(model, engineeringPreferences) {

    override fun loadBunt() {
        val bunt = view.getBunt()
        // This throws ClassCastException when the view's bunt is not an IkpBunt.
        model.bunt = bunt as IkpBunt
    }

    override fun isAutoRefreshEnabled() = false

    override fun getListItems(): Single<List<BuntListItem>> {
        // The preference decides which mapping is applied to the tasks
        return if (engineeringPreferences.isAlternativeTaskMappingEnabled()) {
            rxSingle {
                // Tasks are fetched and mapped before invoices, one after the other, and an error
                // in either fails the whole Single. The result always lists tasks first.
                val tasks = mapTasksAlternative(rxSingle { model.getTasks() }).await()
                val invoices = mapInvoices(rxSingle { model.getInvoices() }).await()
                tasks + invoices
            }
        } else {
            // Same order and error handling as the other branch; only the task mapping differs.
            rxSingle {
                val tasks = mapTasks(rxSingle { model.getTasks() }).await()
                val invoices = mapInvoices(rxSingle { model.getInvoices() }).await()
                tasks + invoices
            }
        }
    }

    /**
     * Returns id DEFAULT_ID (0) with a balance of BigDecimal.ZERO.
     */
    override suspend fun getDefaultSummary(): AccountInfo {
        return AccountInfo(DEFAULT_ID, BigDecimal.ZERO)
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
