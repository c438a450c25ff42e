/*
 * Wraps an untyped list of SebBuntTask values in one titled section, totalling the tasks' invoice
 * amounts, and lets the presenter build list items from that section and the account collection.
 */
package se.sollenia.accounts.payments.details.old.common.mvp

import app.account.AccountCollection
import java.math.BigDecimal
import account.AccountSortKey
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.ungdom.R

internal class AccountCollectionItemsMapper(
    private val presenter: AbsPrivateBuntListPresenter<BuntListView, IkpBuntListModel>,
    private val accounts: AccountCollection
) : (Any?) -> Any {
    override fun invoke(tasks: Any?): Any {
        // The cast is unchecked: a non-list input throws ClassCastException, while element types
        // are only checked when a task is read.
        return with(tasks as List<SebBuntTask>) {
            val invoiceSectionTitle = presenter.view.getString(R.string.bunt_section_e_invoices_title)
            // Null amounts count as zero, so tasks of 100, null and 50 total 150, and an empty
            // list totals 0.
            val sectionTotalAmount = map { t -> t.invoiceAmount() ?: BigDecimal.ZERO }.fold(BigDecimal.valueOf(0)) { acc, value -> acc.add(value) }
            // ArrayList(this) copies the tasks into a new list.
            val section = AccountSortKey(invoiceSectionTitle, sectionTotalAmount, ArrayList(this))
            return presenter.buildListItemsForCollection(section, accounts)
        }
    }
}
