/*
 * Exercises the Tink use cases against hand-made dependencies. A FakeTinkProfileRepository replays
 * prepared Result sequences, and java.lang.reflect.Proxy builds interface implementations. Each
 * proxy's handler records an argument and then either returns or throws a given exception. Most
 * tests run a use case once with no failure and once with an unchecked exception, then compare
 * what reached the dependency with what the use case returned. Robolectric supplies the
 * application context for EngineeringPreferences and the main looper that the polling test drains.
 */
package se.sollenia.lib.domain.tink

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import se.sollenia.core.app.aggregation.agreement.mvp.AggregationAgreementWebPollModel
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkAccount
import se.sollenia.lib.domain.model.tink.TinkProvider
import se.sollenia.model.mas.adapter.model.WebAgreementPollStatus
import se.sollenia.network.api.SebNetworkException
import analytics.SessionSource
import org.robolectric.RuntimeEnvironment
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.lib.data.repositories.tink.TinkAccountsRepository
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.lib.domain.model.tink.TinkCredential
import java.lang.reflect.Proxy
import se.sollenia.lib.data.repositories.accounts.AccountDetailsRepository
import se.sollenia.lib.data.repositories.tink.TinkRefreshRepository
import se.sollenia.lib.data.repositories.tink.TinkTransactionRepository
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.model.tink.TinkTransaction
import se.sollenia.network.api.tink.TinkDataSource
import se.sollenia.network.api.tink.model.TinkCategorizeTransactionsRequest
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class TinkUseCasesTest {

    /**
     * Only name and displayName vary. name fills the first two parameters and displayName the
     * third, and the third is what the grouping test sets apart.
     */
    private fun provider(name: String, displayName: String) =
        TinkProvider(name, name, displayName, "REDIRECT", "OPEN_BANKING", null, null, "ENABLED")

    /**
     * Feeds the given account results to the fake, subscribes a test observer to the poll, and
     * drains the main looper so work queued there runs before values are read. The fake must
     * record exactly one true in forced, so one poll is one request. single() fails unless exactly
     * one status came out, so a leading Loading must emit nothing.
     */
    private fun poll(vararg accounts: Result<List<TinkAccount>>): WebAgreementPollStatus {
        val repository = FakeTinkProfileRepository(accounts = accounts.toList())
        val observer = AggregationAgreementWebPollModel(GetWebAgreementSignStatusUseCase(repository)).pollStatus().test()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(true), repository.forced)
        return observer.values().single()
    }

    /** A served account list means signed; forbidden means not yet; any other failure ends the poll. */
    @Test
    fun pollingTheAggregationAgreement() {
        val account = TinkAccount("1", "Checking", "CHECKING")
        assertEquals(WebAgreementPollStatus.Complete, poll(Result.Loading(), Result.Success(listOf(account))))
        assertEquals(WebAgreementPollStatus.Pending, poll(Result.Error(SebNetworkException("Forbidden", 403, null))))
        assertEquals(WebAgreementPollStatus.Error, poll(Result.Error(SebNetworkException("Server error", 500, null))))
    }

    /** Providers of one bank (same display name) form one institution, in the order they come; other states pass on. */
    @Test
    fun providersAreGroupedIntoInstitutions() = runBlocking {
        val personal = provider("bank-a-personal", "Bank A")
        val other = provider("bank-b", "Bank B")
        val business = provider("bank-a-business", "Bank A")
        val repository = FakeTinkProfileRepository(providers = listOf(Result.Loading(), Result.Success(listOf(personal, other, business))))

        val states = GetFinancialInstitutionsUseCase(repository)(false).toList()

        assertEquals(Result.Loading(null), states[0])
        val institutions = (states[1] as Result.Success).data
        // Bank A holds personal and business even though Bank B comes between them, and Bank A
        // stays first. Groups keep the order in which a display name first appears, and each
        // group's id on the next line is its first provider's name.
        assertEquals(listOf("Bank A" to listOf(personal, business), "Bank B" to listOf(other)), institutions.map { it.name to it.providers })
        assertEquals(listOf("bank-a-personal", "bank-b"), institutions.map { it.id })
    }

    /** Migrating a connected bank moves its credential by id; a failed request comes back as the Error the update sheet tracks. */
    @Test
    fun migratingAConnectedProvider() = runBlocking {
        val migrated = mutableListOf<Any?>()
        suspend fun migrate(failure: Exception?): Result<Unit> {
            // Every method is answered alike: the handler records args[0], then returns Unit or
            // throws. An unchecked exception leaves a proxy unwrapped, so the use case sees the
            // IllegalStateException itself.
            val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TinkAccountsRepository::class.java)) { _, _, args ->
                migrated += args[0]
                if (failure != null) throw failure else Unit
            } as TinkAccountsRepository
            // Every SessionSource method answers null here.
            val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionSource::class.java)) { _, _, _ -> null } as SessionSource
            val provider = ConnectedTinkProvider(provider("nordea", "Nordea"),
                TinkCredential("c1", "nordea", 1L, CredentialStatus.Updated.Updated, null, null, null, false, null, null))
            return CallbackSink(EngineeringPreferences(RuntimeEnvironment.getApplication()), repository, session)(provider)
        }
        assertEquals(Result.Success(Unit), migrate(null))
        assertEquals(true, migrate(IllegalStateException("Conflict")) is Result.Error)
        // One entry per run means a single repository call each time, and that call carries the
        // credential id rather than the provider name.
        assertEquals(listOf<Any?>("c1", "c1"), migrated)
    }

    /** Categorizing sends one request: the category's id over the transactions' ids, then puts them under it in the cached transactions; a refused request is the Error. */
    @Test
    fun categorizingTransactions() = runBlocking {
        val sent = mutableListOf<Any?>()
        fun useCase(failure: Exception?): CategorizeTinkTransactionsUseCase {
            // Only categorizeTransactions is allowed, and any other network call throws and fails
            // the test. The request is recorded before the optional throw, so a refused request
            // still shows up in sent.
            val network = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TinkDataSource::class.java)) { _, method, args ->
                if (method.name != "categorizeTransactions") throw UnsupportedOperationException(method.name)
                sent += args!![0]
                if (failure != null) throw failure else Unit
            } as TinkDataSource
            // Builds proxies that throw on any call, so the test fails if categorizing touches the
            // refresh or transaction repositories.
            val unused = { type: Class<*> -> Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, method, _ -> throw UnsupportedOperationException(method.name) } }
            return CategorizeTinkTransactionsUseCase(network, unused(TinkRefreshRepository::class.java) as TinkRefreshRepository,
                unused(TinkTransactionRepository::class.java) as TinkTransactionRepository,
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountDetailsRepository::class.java)) { _, method, args ->
                    if (method.name != "updateAccountOrder") throw UnsupportedOperationException(method.name)
                    // Records the whole argument list, so the second entry of sent reads as the
                    // category id followed by the transaction ids.
                    sent.add(args!!.toList())
                    null
                } as AccountDetailsRepository)
        }
        val food = TinkCategory("cat-1", "expenses:food.groceries")
        val transaction = { id: String -> TinkTransaction(id, "a1", BigDecimal.TEN, "Shop", 0L, null, false, null) }

        assertEquals(Result.Success(Unit), useCase(null).categorize(food, listOf(transaction("t1"), transaction("t2"))))
        assertEquals(listOf(TinkCategorizeTransactionsRequest(listOf(TinkCategorizeTransactionsRequest.Categorization("cat-1", listOf("t1", "t2")))),
            listOf("cat-1", listOf("t1", "t2"))), sent)
        assertEquals(true, useCase(IllegalStateException("refused")).categorize(food, listOf(transaction("t3"))) is Result.Error)
        // The refused run adds only its request and no second updateAccountOrder entry, so the
        // step after the request is skipped when the request fails.
        assertEquals(3, sent.size)
    }

    /** Removing a connected bank deletes its credential by id; a failed request comes back as an Error the list shows. */
    @Test
    fun removingAConnectedProvider() = runBlocking {
        val deleted = mutableListOf<Any?>()
        fun useCase(failure: Exception?) = RemoveProviderUseCase(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TinkDataSource::class.java)) { _, method, args ->
            if (method.name != "deleteCredential") throw UnsupportedOperationException(method.name)
            deleted += args!![0]
            if (failure != null) throw failure else Unit
        } as TinkDataSource)
        val connected = ConnectedTinkProvider(provider("nordea", "Nordea"),
            TinkCredential("c1", "nordea", 1L, CredentialStatus.Updated.Updated, null, null, null, false, null, null))

        assertEquals(Result.Success(Unit), useCase(null)(connected))
        // The credential id, not the provider name, is what gets deleted.
        assertEquals(listOf<Any?>("c1"), deleted)
        assertEquals(true, useCase(IllegalStateException("refused"))(connected) is Result.Error)
    }
}
