package se.sollenia.lib.domain.accounts

import se.sollenia.lib.data.repositories.mas.cards.MasCards
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount

/** The user's own accounts and credit cards, in one list: the accounts first, in the order the accounts service gives them. */
data class Accounts(val accounts: List<TinkifiedAccount>) {

    /** The account with the given id; throws NoSuchElementException when the user has none with it. */
    fun find(id: TinkifiedAccount.Id): TinkifiedAccount = accounts.first { it.id == id }
}

internal fun mergeAccounts(p27Accounts: List<P27Account>, masAccounts: MasCards): Accounts =
    Accounts(p27Accounts.map { TinkifiedAccount.Internal.Account(it) } + masAccounts.creditCards.map { TinkifiedAccount.Internal.Card(it) })
