package se.sollenia.lib.domain.accounts

import se.sollenia.lib.data.repositories.accounts.AccountTransactionsRepository

/**
 * The account list with its transactions, read through the accounts-and-cards use case and the
 * transactions repository. Holds only those two: no caller asks it for anything yet.
 */
internal class AccountList(
    private val getAccountsAndCards: GetAccountsAndCardsUseCase,
    private val accountTransactionsRepository: AccountTransactionsRepository,
)
