package se.sollenia.lib.domain.accounts

import kotlinx.coroutines.flow.Flow
import se.sollenia.lib.domain.model.result.Result

/** The user's accounts and cards as the dashboard settings load them: the accounts-and-cards use case's list. */
class GetAccountGroups internal constructor(private val getAccountsAndCards: GetAccountsAndCardsUseCase) {
    fun getAccountSummaries(refresh: Boolean): Flow<Result<Accounts>> = getAccountsAndCards(refresh)
}
