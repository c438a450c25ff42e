package se.sollenia.lib.domain.accounts

import kotlinx.coroutines.flow.Flow
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.result.Result

/**
 * An account's settings, built over the P27 accounts it is read from.
 */
internal class AccountSettings(
    private val getP27Accounts: GetP27AccountsUseCase,
) {
    /** The P27 accounts as they stand, read once if nothing has read them yet. */
    fun accounts(): Flow<Result<List<P27Account>>> = getP27Accounts(false)
}
