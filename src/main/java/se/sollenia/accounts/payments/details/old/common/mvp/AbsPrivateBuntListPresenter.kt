package se.sollenia.accounts.payments.details.old.common.mvp

import account.AccountInfo
import account.AccountSortKey
import app.account.AccountCollection
import io.reactivex.Single
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxSingle
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.ZoneId
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.SebBuntTask
import java.math.BigDecimal

/** The private bunt list presenter under the name the receipt presenter extends. */
typealias BaseBuntListPresenter<V, M> = AbsPrivateBuntListPresenter<V, M>

/**
 * Base of the private (IKP) bunt list presenters: makes the list's rows of payment tasks, a group
 * for each account they are paid from, and of e-invoices, one group.
 */
abstract class AbsPrivateBuntListPresenter<V : BuntListView, M : IkpBuntListModel>(
    model: M,
    engineeringPreferences: EngineeringPreferences,
) : AbsBuntListPresenter<V, M>(model, engineeringPreferences) {

    /** The count and total shown over the list: the tasks' own, unless a screen gives another. */
    open suspend fun getDefaultSummary(): AccountInfo = model.getTaskSummary()

    override suspend fun loadBuntInfo(): AccountInfo = getDefaultSummary()

    /** The tasks but e-invoices, a group for each account they are paid from (named from the P27 accounts). */
    fun mapTasks(tasks: Single<out List<SebBuntTask>>): Single<List<BuntListItem>> =
        tasks.flatMap { list ->
            rxSingle { model.getBFFUserAccounts().first() }
                .map { accounts -> groupByAccount(list).flatMap { buildListItems(it, accounts) } }
        }

    /** As [mapTasks], the groups named from the bank's own account list. */
    fun mapTasksAlternative(tasks: Single<out List<SebBuntTask>>): Single<List<BuntListItem>> =
        tasks.flatMap { list ->
            rxSingle { model.getUserAccounts() }
                .map { accounts -> groupByAccount(list).flatMap { buildListItemsForCollection(it, accounts) } }
        }

    /** The e-invoices as one group; none gives no rows. */
    @Suppress("UNCHECKED_CAST")
    fun mapInvoices(invoices: Single<out List<SebBuntTask>>): Single<List<BuntListItem>> =
        invoices.flatMap { list ->
            rxSingle { model.getBFFUserAccounts().first() }.map { accounts ->
                if (list.isEmpty()) emptyList()
                else InvoiceItemsMapper(this as AbsPrivateBuntListPresenter<BuntListView, IkpBuntListModel>, accounts)
                    .invoke(list) as List<BuntListItem>
            }
        }

    /** A header (the account's name where [accounts] holds it, else the group's key), then a row a task. */
    fun buildListItems(section: AccountSortKey<SebBuntTask>, accounts: List<P27Account>): List<BuntListItem> {
        val account = accounts.firstOrNull { it.accountNumber.filter(Char::isDigit) == section.key.filter(Char::isDigit) }
        return createListItems(section, account?.name ?: section.key, account?.currency?.currencyCode)
    }

    /** As [buildListItems], the name and currency from the bank's own account list. */
    fun buildListItemsForCollection(section: AccountSortKey<SebBuntTask>, accounts: AccountCollection): List<BuntListItem> {
        val account = accounts.findAccount(section.key)
        return createListItems(section, account?.getDisplayName() ?: section.key, account?.currencyCode)
    }

    private fun groupByAccount(tasks: List<SebBuntTask>): List<AccountSortKey<SebBuntTask>> =
        tasks.filter { it !is IkpTaskEInvoice }.groupBy { it.accountNumber }.map { (accountNumber, group) ->
            AccountSortKey(accountNumber, group.fold(BigDecimal.ZERO) { sum, task -> sum.add(task.amount) }, group)
        }

    private fun createListItems(section: AccountSortKey<SebBuntTask>, title: String, accountCurrency: String?): List<BuntListItem> {
        val type = if (section.items.all { it is IkpTaskEInvoice }) BuntListItem.DataType.Invoice else BuntListItem.DataType.Task
        val header = BuntListItem.Header(type, title, section.sum, accountCurrency, section.items)
        return listOf<BuntListItem>(header) + section.items.map { task ->
            BuntListItem.Item(type, task, task.title, task.description, null, task.amount, task.currency, accountCurrency,
                task.date?.let { DateTimeUtils.toInstant(it).atZone(ZoneId.systemDefault()).toLocalDate() }, false)
        }
    }
}
