/*
 * A TinkProfileRepository fake. observeAccounts and observeProviders replay their given lists, in
 * order, as a finite flow, and log each call's forceRefresh flag in forced. The two update methods
 * echo their input as Success. The other members return fixed states or do nothing.
 */
package se.sollenia.lib.domain.tink

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import se.sollenia.lib.data.repositories.tink.TinkProfileRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkAccount
import se.sollenia.lib.domain.model.tink.TinkPortfolios
import se.sollenia.lib.domain.model.tink.TinkProvider
import se.sollenia.lib.domain.model.tink.TinkUserProfile

/** Answers with the states the test gives, the way the aggregator's repository hands them on. */
class FakeTinkProfileRepository(
    private val accounts: List<Result<List<TinkAccount>>> = emptyList(),
    private val providers: List<Result<List<TinkProvider>>> = emptyList(),
) : TinkProfileRepository {
    /**
     * Both observe methods append here, so the list is in call order across them. The flag is
     * logged when the flow is created, even if the flow is never collected.
     */
    val forced = mutableListOf<Boolean>()
    override suspend fun updateAccount(tinkAccount: TinkAccount): Result<TinkAccount> = Result.Success(tinkAccount)
    override suspend fun updateProfile(tinkUserProfile: TinkUserProfile): Result<TinkUserProfile> = Result.Success(tinkUserProfile)
    override fun observeProviders(forceRefresh: Boolean): Flow<Result<List<TinkProvider>>> = flowOf(*providers.toTypedArray()).also { forced += forceRefresh }
    /**
     * With the default empty list, the flow completes without emitting.
     */
    override fun observeAccounts(forceRefresh: Boolean): Flow<Result<List<TinkAccount>>> = flowOf(*accounts.toTypedArray()).also { forced += forceRefresh }
    override fun observeLoading(nothingToRefresh: Boolean): StateFlow<*> = MutableStateFlow(false)
    override fun refreshProfile() {}
    /**
     * The profile is always Idle.
     */
    override fun observeProfile(): StateFlow<Result<TinkPortfolios>> = MutableStateFlow(Result.Idle)
    override fun clearProfile() {}
}
