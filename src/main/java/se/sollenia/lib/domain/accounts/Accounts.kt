package se.sollenia.lib.domain.accounts

import se.sollenia.lib.data.repositories.mas.cards.MasCards
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.tink.TinkAccount

/** The user's own accounts and credit cards, in one list: the accounts first, in the order the accounts service gives them. */
data class Accounts(val accounts: List<TinkifiedAccount>) {

    /**
     * The account with the given id, or the own account that the cash accounts name by it (its number's digits);
     * throws NoSuchElementException when the user has none with it.
     */
    fun find(id: TinkifiedAccount.Id): TinkifiedAccount = accounts.first {
        it.id == id || id is TinkifiedAccount.Id.Account && (it as? TinkifiedAccount.Internal.Account)?.details?.accountNumber?.filter(Char::isDigit) == id.value
    }
}

/** [tinkAccounts]: the aggregator's accounts; each of the bank's own accounts gets the one of its number. */
internal fun mergeAccounts(p27Accounts: List<P27Account>, masAccounts: MasCards, tinkAccounts: List<TinkAccount>): Accounts =
    Accounts(p27Accounts.map { account ->
        TinkifiedAccount.Internal.Account(account, aggregated = tinkAccounts.firstOrNull { it.accountNumber == account.accountNumber }?.let { tink ->
            se.sollenia.model.mas.api.tink.TinkAccount().also { it.id = tink.id; it.accountNumber = account.accountNumber; it.title = tink.name; it.exclusionType = tink.exclusionType }
        })
    } + masAccounts.creditCards.map { TinkifiedAccount.Internal.Card(it) })
