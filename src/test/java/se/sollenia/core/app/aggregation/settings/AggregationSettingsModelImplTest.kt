/*
 * Checks the settings model for one bank against the real connected-providers use case, built over
 * interface fakes made with dynamic proxies. Three providers are wired in, two of them sharing the
 * bank name the model is built for, along with whatever credential result a test passes. Deletions
 * go to a data source fake that records its first argument. The test reads the flow to its end,
 * deletes the first connection and checks that a credential error ends the flow with that error.
 */
package se.sollenia.core.app.aggregation.settings

import analytics.SessionSource
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import materials.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.lib.data.repositories.tink.TinkCredentialsRepository
import se.sollenia.lib.data.repositories.tink.TinkProfileRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.lib.domain.model.tink.TinkCredential
import se.sollenia.lib.domain.model.tink.TinkProvider
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase
import se.sollenia.lib.domain.tink.TinkUseCase
import se.sollenia.network.api.tink.TinkDataSource

/** One bank's settings list the user's connections to that bank alone, and removing one deletes its credential. */
class AggregationSettingsModelImplTest {

    /**
     * Answers are matched by method name only, so overloads share one answer. Any method without
     * an answer, and any answer that returns null, falls through to invokeDefault, which runs the
     * interface's default method.
     */
    private inline fun <reified T> fake(vararg answers: Pair<String, (Array<Any?>) -> Any?>): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java), InvocationHandler { proxy, method, args ->
            answers.firstOrNull { it.first == method.name }?.second?.invoke(args ?: emptyArray())
                ?: InvocationHandler.invokeDefault(proxy, method, *(args ?: emptyArray()))
        }) as T

    /**
     * This collects the first argument of every deleteCredential call, in call order.
     */
    private val deleted = mutableListOf<Any?>()

    private fun model(credentials: Result<List<TinkCredential>>): AggregationSettingsModelImpl {
        val providers = listOf(TinkProvider("nordea-bankid", "nordea-bankid", "Nordea", null, null, null, null, "ENABLED"),
            TinkProvider("nordea-pw", "nordea-pw", "Nordea", null, null, null, null, "ENABLED"),
            TinkProvider("swedbank", "swedbank", "Swedbank", null, null, null, null, "ENABLED"))
        val connected = GetConnectedProvidersUseCase(
            fake<TinkProfileRepository>("observeProviders" to { _ -> flowOf(Result.Success(providers)) }),
            TinkUseCase(fake<TinkCredentialsRepository>("observeCredentials" to { _ -> flowOf(credentials) })),
            fake<SessionSource>("getSession" to { _ -> Session(pfmEnabled = true) }),
        )
        // The lambda returns Unit rather than null, so the call does not fall through to
        // invokeDefault. The final argument is the bank name shared by the first two providers.
        return AggregationSettingsModelImpl(connected, fake<TinkDataSource>("deleteCredential" to { args -> deleted += args[0]; Unit }), "Nordea")
    }

    private fun credential(id: String, provider: String) =
        TinkCredential(id, provider, 1L, CredentialStatus.Updated.Updated, null, null, null, false, null, null)

    @Test
    fun aBanksSettingsListItsConnectionsAndRemoveThem() = runBlocking {
        // c1 and c3 belong to providers with the chosen bank name and c2 does not, so the model
        // should yield c1 and c3 in credential order.
        val model = model(Result.Success(listOf(credential("c1", "nordea-bankid"), credential("c2", "swedbank"), credential("c3", "nordea-pw"))))
        // flowOf completes after one value, so toList ends and holds every connection the model
        // emitted.
        val nordea = model.observeInstitution().toList()
        assertEquals(listOf("c1", "c3"), nordea.map { it.credential.id })

        // Removing the first connection passes its credential id, "c1", as the first argument of
        // deleteCredential.
        assertTrue(model.fetchInstitution(nordea.first()) is Result.Success)
        assertEquals(listOf<Any?>("c1"), deleted)

        // An Error from the credentials repository makes collection throw with the same message,
        // and runCatching captures it.
        val failed = runCatching { model(Result.Error(IOException("offline"))).observeInstitution().toList() }
        assertEquals("offline", failed.exceptionOrNull()?.message)
    }
}
