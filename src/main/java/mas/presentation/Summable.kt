package mas.presentation

import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.account.SebTransaction

/** Whether the transactions' amounts may be added up: each is in [account]'s currency. */
fun List<SebTransaction>.isSummable(account: SebAccount): Boolean =
    all { ((it as? IkfUpcomingTransaction)?.currency ?: account.currencyCode) == account.currencyCode }

/** A list that holds only this item. */
fun <T> T.wrapInList(): List<T> = listOf(this)
