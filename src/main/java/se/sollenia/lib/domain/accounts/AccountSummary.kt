package se.sollenia.lib.domain.accounts

/**
 * The accounts summary that the P27 overview is built over, read through the accounts-and-cards
 * use case. Holds only that use case: no caller asks it for anything yet.
 */
internal class AccountSummary(
    private val getAccountsAndCards: GetAccountsAndCardsUseCase,
)
