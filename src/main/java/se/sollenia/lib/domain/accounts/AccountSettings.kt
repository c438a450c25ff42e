package se.sollenia.lib.domain.accounts

/**
 * An account's settings, built over the P27 accounts it is read from. Holds only that use case:
 * no caller asks it for anything yet.
 */
internal class AccountSettings(
    private val getP27Accounts: GetP27AccountsUseCase,
)
