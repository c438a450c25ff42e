package se.sollenia.lib.domain.tink

import kotlinx.coroutines.flow.Flow
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.ExternalAccount

/** The user's accounts at other banks; shouldRefresh = true reads them anew first. */
interface ExternalAccountsProvider {
    fun getAccounts(shouldRefresh: Boolean): Flow<Result<List<ExternalAccount>>>
}
