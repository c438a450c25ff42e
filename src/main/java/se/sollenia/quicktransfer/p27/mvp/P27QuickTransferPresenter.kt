package se.sollenia.quicktransfer.p27.mvp

import app.presenter.MvpPresenter
import app.presenter.attachedScope
import java.math.BigDecimal
import kotlinx.coroutines.launch
import se.sollenia.lib.domain.model.accounts.P27AccountEntry
import se.sollenia.quicktransfer.accounts.P27QuickTransferPickerItem
import se.sollenia.quicktransfer.ownTransferTask

/**
 * Quick transfer between the user's own accounts: lists the accounts money can move from and to
 * (through [P27TransferStateCollector]) and sends a transfer as a MAS task, which the interactor
 * runs and answers with its error, null when it went through.
 */
class P27QuickTransferPresenter(model: P27QuickTransferInteractor) :
    MvpPresenter<P27QuickTransferView, P27QuickTransferInteractor>(model), P27QuickTransferFormPresenter {

    override fun onStarted() {
        attachedScope.launch {
            model.loadTransferInfo().collect(P27TransferStateCollector<Any>(this@P27QuickTransferPresenter))
        }
    }

    /** The picker's rows: each group's header, then its accounts. */
    fun toPickerItems(entries: List<P27AccountEntry>): ArrayList<P27QuickTransferPickerItem> {
        val items = ArrayList<P27QuickTransferPickerItem>()
        entries.groupBy { it.account.groupKey }.forEach { (group, groupEntries) ->
            items.add(P27QuickTransferPickerItem.Header(group.owner?.name ?: group.currencyCode))
            groupEntries.mapTo(items) { (account) ->
                P27QuickTransferPickerItem.Account(account.resourceId, account.name, account.accountNumber,
                    account.availableBalance, account.currency.toString(), account.active != false, account.productType)
            }
        }
        return items
    }

    /** The view hears onTaskStarted when the task went through, else onTaskError with its error. */
    override fun transfer(fromAccount: TransferAccount, toAccount: TransferAccount, amount: BigDecimal, message: String) {
        val task = ownTransferTask(fromAccount.accountNumber, fromAccount.name, toAccount.accountNumber, toAccount.name, amount, message)
        attachedScope.launch {
            val error = model.mapError(task)
            if (error == null) view.onTaskStarted(task) else view.onTaskError(error, task)
        }
    }
}
