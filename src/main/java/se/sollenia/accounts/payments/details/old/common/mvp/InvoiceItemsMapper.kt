/*
 * Wraps an untyped list of SebBuntTask values in one titled section, totalling the tasks' invoice
 * amounts, and lets the presenter build list items from that section and a list of P27Account.
 */
package se.sollenia.accounts.payments.details.old.common.mvp

import java.math.BigDecimal
import account.AccountSortKey
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.ungdom.R

internal class InvoiceItemsMapper(
    private val presenter: AbsPrivateBuntListPresenter<BuntListView, IkpBuntListModel>,
    private val accounts: List<P27Account>
) : (Any?) -> Any {
    override fun invoke(tasks: Any?): Any {
        // The cast is unchecked: a non-list input throws ClassCastException.
        return with(tasks as List<SebBuntTask>) {
            val invoiceSectionTitle = presenter.view.getString(R.string.bunt_section_e_invoices_title)
            // Null amounts count as zero, so 20, null and 30 total 50, and an empty list totals 0.
            val sectionTotalAmount = map { t -> t.invoiceAmount() ?: BigDecimal.ZERO }.fold(BigDecimal.valueOf(0)) { acc, value -> acc.add(value) }
            val section = AccountSortKey(invoiceSectionTitle, sectionTotalAmount, ArrayList(this))
            return presenter.buildListItems(section, accounts)
        }
    }
}
