package se.sollenia.lib.domain.accounts

import kotlinx.coroutines.flow.Flow
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.result.Result

/** The accounts a savings goal can be set on, as the savings-goal account picker lists them: the user's P27 accounts. */
class GetSavingsAccountsUseCase(private val getP27Accounts: GetP27AccountsUseCase) {
    operator fun invoke(refresh: Boolean): Flow<Result<List<P27Account>>> = getP27Accounts(refresh)
}
