package se.sollenia.lib.domain.accounts

/**
 * The accounts use case the P27 overview's graph hands on (AccountsComponent's accountsUseCaseProvider):
 * the session's accounts and cards, as the overview model reads them.
 */
internal class AccountsUseCase(val accountsAndCards: GetAccountsAndCardsUseCase)
