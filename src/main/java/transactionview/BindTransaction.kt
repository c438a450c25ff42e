package transactionview

import android.view.View
import app.ui.binding4.TransactionRowBinding
import se.sollenia.accounts.details.account.adapter.bindings.TransactionType
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.account.SebTransaction
import ui.transactions.TransactionViewBinder

/**
 * TransactionViewBinder.bindTransaction under the names the transaction list adapters call it by:
 * the menu click is the category click, and compactList (the session's Tink flag) shows the
 * category.
 */
fun bindTransaction(binding: TransactionRowBinding, transaction: SebTransaction, transactionType: TransactionType, account: SebAccount,
                    onMenuClicked: (SebTransaction, View) -> Unit, onClicked: (SebTransaction) -> Unit, compactList: Boolean) =
    TransactionViewBinder.bindTransaction(binding, transaction, transactionType, account, onClicked, onMenuClicked, compactList)
