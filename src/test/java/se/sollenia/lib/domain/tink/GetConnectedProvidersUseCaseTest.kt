/*
 * Checks three use cases: GetConnectedProvidersUseCase, GetPendingMigrationsUseCase and
 * UpdateTinkCredentialsUseCase. Each dependency is a dynamic proxy built by fake, which records
 * every method name in asked. Tests check how credentials are joined to providers by provider
 * name, which state wins between error and loading, and that nothing is fetched without pfm. They
 * also check how disabled providers become pending migrations and which connections are refreshed.
 */
package se.sollenia.lib.domain.tink

import analytics.SessionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import materials.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.lib.data.repositories.tink.TinkCredentialsRepository
import se.sollenia.lib.data.repositories.tink.TinkProfileRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.lib.domain.model.tink.TinkCredential
import se.sollenia.lib.domain.model.tink.TinkProvider
import se.sollenia.network.api.tink.TinkDataSource
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

/** Connected providers join the user's credentials to the aggregator's providers by name; refreshing them. */
class GetConnectedProvidersUseCaseTest {

    /**
     * The test without pfm reads this to prove that neither observe method was called.
     */
    private val asked = mutableListOf<String>()

    /** A stand-in of interface T that answers the named methods and keeps its default bodies. */
    private inline fun <reified T> fake(vararg answers: Pair<String, Any?>): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java), InvocationHandler { proxy, method, args ->
            asked += method.name
            // The first pair with the method's name supplies the answer, which may be null. Any
            // other method runs the interface's default body. invokeDefault throws for a method
            // that has no default body, so an unexpected call fails.
            if (answers.any { it.first == method.name }) answers.first { it.first == method.name }.second
            else InvocationHandler.invokeDefault(proxy, method, *(args ?: emptyArray()))
        }) as T

    /**
     * The id, name and display name all equal the given name, so a credential's providerName
     * matches on it.
     */
    private fun provider(name: String, status: String? = "ENABLED") = TinkProvider(name, name, name, null, null, null, null, status)

    /**
     * Every credential built here is in Updated status and unselected.
     */
    private fun credential(id: String, providerName: String) =
        TinkCredential(id, providerName, 1L, CredentialStatus.Updated.Updated, null, null, null, false, null, null)

    private fun useCase(pfm: Boolean, providers: Flow<Result<List<TinkProvider>>>, credentials: Flow<Result<List<TinkCredential>>>) =
        GetConnectedProvidersUseCase(
            fake<TinkProfileRepository>("observeProviders" to providers),
            TinkUseCase(fake<TinkCredentialsRepository>("observeCredentials" to credentials)),
            fake<SessionSource>("getSession" to Session(pfmEnabled = pfm)),
        )

    @Test
    fun credentialsArePairedWithTheirProvider() = runBlocking {
        val result = useCase(
            pfm = true,
            providers = flowOf(Result.Success(listOf(provider("nordea"), provider("swedbank")))),
            credentials = flowOf(Result.Success(listOf(credential("c1", "swedbank"), credential("c2", "gone-bank")))),
        )(false, false).single()

        val connected = (result as Result.Success).data
        // Credential "c2" names a provider missing from the list, so it is dropped rather than
        // paired.
        assertEquals(listOf("c1" to "swedbank"), connected.map { it.credential.id to it.provider.name })
    }

    @Test
    fun errorsWinOverLoadingAndKeepTheJoinedList() = runBlocking {
        val failed = useCase(
            pfm = true,
            providers = flowOf(Result.Error(IOException("providers down"), listOf(provider("nordea")))),
            credentials = flowOf(Result.Loading(listOf(credential("c1", "nordea")))),
        )(false, false).single()
        // The providers' error wins over the credentials' Loading. The joined list from their data
        // is kept, and "c1" is paired with its provider.
        assertEquals("providers down", (failed as Result.Error).exception.message)
        assertEquals("c1", failed.data!!.single().credential.id)

        val loading = useCase(true, flowOf(Result.Success(listOf(provider("nordea")))), flowOf(Result.Loading(null)))(false, false).single()
        // Credentials Loading(null) with loaded providers gives Loading with an empty list.
        assertEquals(Result.Loading(emptyList<Any>()), loading)
    }

    @Test
    fun withoutPfmThereAreNoConnectionsAndNothingIsFetched() = runBlocking {
        val result = useCase(false, flowOf(Result.Success(listOf(provider("nordea")))), flowOf(Result.Success(listOf(credential("c1", "nordea")))))(true, true).single()
        // Without pfm the result is an empty Success, even with both flags true.
        assertEquals(Result.Success(emptyList<Any>()), result)
        assertTrue("observeProviders" !in asked && "observeCredentials" !in asked)
    }

    @Test
    fun pendingMigrationsAreConnectionsWhoseProviderIsNoLongerServed() = runBlocking {
        val connected = useCase(
            pfm = true,
            providers = flowOf(Result.Success(listOf(provider("nordea"), provider("old-bank", status = "DISABLED")))),
            credentials = flowOf(Result.Success(listOf(credential("c1", "nordea"), credential("c2", "old-bank")))),
        )
        val pending = GetPendingMigrationsUseCase(connected)()
        // The credential whose provider is "DISABLED" is the one pending migration.
        assertEquals(listOf("c2"), (pending as Result.Success).data.map { it.credential.id })
    }

    @Test
    fun onlyServedAndRefreshableConnectionsAreRefreshed() = runBlocking {
        val refreshed = mutableListOf<List<Any?>>()
        // Only triggerRefresh may be called. The first three arguments of each call are recorded,
        // and an id of "broken" makes the refresh throw.
        val network = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TinkDataSource::class.java)) { _, method, args ->
            if (method.name != "triggerRefresh") throw UnsupportedOperationException(method.name)
            refreshed += args!!.take(3)
            if (args[0] == "broken") throw IllegalStateException("refresh refused") else Unit
        } as TinkDataSource
        val updating = TinkCredential("c3", "nordea", 1L, CredentialStatus.Updating.Updating, null, null, null, false, null, null)
        // observeCredentials answers null here.
        val update = UpdateTinkCredentialsUseCase(network, fake<TinkCredentialsRepository>("observeCredentials" to null))

        // The connection to a bank no longer served isn't refreshed: it fails, for the user to migrate it.
        val started = update(listOf(ConnectedTinkProvider(provider("nordea"), credential("c1", "nordea")),
            ConnectedTinkProvider(provider("old", "DISABLED"), credential("c2", "old")), ConnectedTinkProvider(provider("nordea"), updating)), true)
        assertEquals(Result.Success(UpdateResult.Failed(listOf(credential("c2", "old")))), started)
        // Only "c1" is refreshed, with both flags true. The Updating credential "c3" is skipped.
        assertEquals(listOf(listOf<Any?>("c1", true, true)), refreshed)

        // A list holding only an Updating credential starts no refresh and gives Unchanged.
        assertEquals(Result.Success(UpdateResult.Unchanged), update(listOf(ConnectedTinkProvider(provider("nordea"), updating)), false))
        val failed = update(listOf(ConnectedTinkProvider(provider("nordea"), credential("broken", "nordea"))), false)
        // A refresh that throws comes back as an Error carrying the exception's message.
        assertEquals("refresh refused", (failed as Result.Error).exception.message)
    }
}
