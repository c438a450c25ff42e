package se.sollenia.accounts.details.creditcard.transactiondetails

/**
 * The card account's booked card purchases, read through the accounts repository over this
 * adapter's backend (what the category row's click hands to TinkUtils.categorize). The read
 * blocks the caller until the backend answers; a failed read throws the adapter's error.
 */
fun se.sollenia.model.mas.adapter.MasAdapter.getTransactions(account: se.sollenia.model.mas.adapter.account.SebAccount) =
    kotlinx.coroutines.runBlocking {
        se.sollenia.accounts.repository.AccountsRepository(this@getTransactions, se.sollenia.core.app.util.SebPreferences(context), environment)
            .fetchTransactions(account, includePending = false, onlyCards = true)
    }
