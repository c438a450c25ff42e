/*
 * Checks that the update sheet's providersFlow keeps only connections that have at least one
 * account with no exclusion. model() wires three providers with one credential each, and the
 * accounts result the test passes in, into the real connected-providers use case and launch
 * manager over the same profile fake. Each test reads only the first value of the flow and checks
 * both the Success case and the Error case that still carries data.
 */
package se.sollenia.core.app.aggregation.updatesheet

import analytics.SessionSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import materials.Session
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.tink.TinkTimestampCache
import se.sollenia.lib.data.repositories.tink.TinkCredentialsRepository
import se.sollenia.lib.data.repositories.tink.TinkProfileRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.lib.domain.model.tink.TinkAccount
import se.sollenia.lib.domain.model.tink.TinkCredential
import se.sollenia.lib.domain.model.tink.TinkProvider
import se.sollenia.lib.domain.tink.CallbackSink
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase
import se.sollenia.lib.domain.tink.GetPendingMigrationsUseCase
import se.sollenia.lib.domain.tink.TinkCredentialLaunchManager
import se.sollenia.lib.domain.tink.TinkUseCase
import se.sollenia.lib.domain.tink.UpdateTinkCredentialsUseCase
import se.sollenia.model.mas.api.tink.TinkAccountExclusionType
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

/** The update sheet lists only the connections that still bring an included account in. */
@RunWith(RobolectricTestRunner::class)
class UpdateProvidersSheetModelImplTest {

    /**
     * A listed method returns its stored value as-is, and every other method goes to the
     * interface's default method.
     */
    private inline fun <reified T> fake(vararg answers: Pair<String, Any?>): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java), InvocationHandler { proxy, method, args ->
            if (answers.any { it.first == method.name }) answers.first { it.first == method.name }.second
            else InvocationHandler.invokeDefault(proxy, method, *(args ?: emptyArray()))
        }) as T

    /**
     * The name fills the id, name and bank name fields.
     */
    private fun provider(name: String) = TinkProvider(name, name, name, null, null, null, null, "ENABLED")

    private fun credential(id: String, providerName: String) =
        TinkCredential(id, providerName, 1L, CredentialStatus.Updated.Updated, null, null, null, false, null, null)

    /**
     * The id combines the credential id and the exclusion, so every account differs, and the
     * fourth field ties the account to its credential.
     */
    private fun account(credentialId: String, exclusion: TinkAccountExclusionType) =
        TinkAccount("a-$credentialId-$exclusion", "account", "CHECKING", credentialId, exclusion)

    private fun model(accounts: Result<List<TinkAccount>>): UpdateProvidersSheetModelImpl {
        val session = fake<SessionSource>("getSession" to Session(pfmEnabled = true))
        val profile = fake<TinkProfileRepository>(
            "observeProviders" to flowOf(Result.Success(listOf(provider("nordea"), provider("swedbank"), provider("handelsbanken")))),
            "observeAccounts" to flowOf(accounts),
        )
        val credentials = fake<TinkCredentialsRepository>(
            "observeCredentials" to flowOf(Result.Success(listOf(credential("c1", "nordea"), credential("c2", "swedbank"), credential("c3", "handelsbanken")))),
        )
        val connected = GetConnectedProvidersUseCase(profile, TinkUseCase(credentials), session)
        return UpdateProvidersSheetModelImpl(
            UpdateTinkCredentialsUseCase(fake(), credentials),
            GetPendingMigrationsUseCase(connected),
            connected,
            TinkCredentialLaunchManager(profile),
            CallbackSink(EngineeringPreferences(RuntimeEnvironment.getApplication()), fake(), session),
            TinkTimestampCache(),
            Dispatchers.Unconfined,
        )
    }

    @Test
    fun keepsOnlyConnectionsWithAnIncludedAccount() = runBlocking {
        // c1 has an account excluded from aggregation and one with no exclusion, c2 has only a
        // pfm_data exclusion, and c3 has no accounts.
        val accounts = listOf(
            account("c1", TinkAccountExclusionType.aggregation), account("c1", TinkAccountExclusionType.none),
            account("c2", TinkAccountExclusionType.pfm_data),
        )
        // first() takes the first value and cancels the rest of the flow.
        val result = model(Result.Success(accounts)).providersFlow().first()

        // Only c1 is kept, because it alone has an account with no exclusion. The cast throws if
        // the result is not a Success.
        assertEquals(listOf("c1"), (result as Result.Success).data.map { it.credential.id })
    }

    @Test
    fun anAccountsErrorKeepsTheFilteredList() = runBlocking {
        // The Error carries a fallback list with a c2 account that has no exclusion, so the filter
        // applies to that list.
        val result = model(Result.Error(IOException("accounts down"), listOf(account("c2", TinkAccountExclusionType.none)))).providersFlow().first()

        assertEquals("accounts down", (result as Result.Error).exception.message)
        // The error is passed on unchanged and its data is filtered down to c2. data!! throws if
        // the Error carries no list.
        assertEquals(listOf("c2"), result.data!!.map { it.credential.id })
    }
}
