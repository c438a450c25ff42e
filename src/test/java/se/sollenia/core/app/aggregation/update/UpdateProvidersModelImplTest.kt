/*
 * Checks the update model's tests of whether a credential's state is new: awaiting user action, or
 * finished and awaiting supplemental information. The model is built from real use cases over
 * proxy fakes whose repositories emit empty lists. The test uses only isNewAwaitingUserAction,
 * isNewFinishedCredential and saveCredential. Dispatchers.Unconfined is passed as the model's
 * dispatcher.
 */
package se.sollenia.core.app.aggregation.update

import analytics.SessionSource
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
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
import se.sollenia.lib.domain.model.tink.TinkCredential
import se.sollenia.lib.domain.tink.CallbackSink
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase
import se.sollenia.lib.domain.tink.GetPendingMigrationsUseCase
import se.sollenia.lib.domain.tink.TinkUseCase
import se.sollenia.lib.domain.tink.UpdateTinkCredentialsUseCase

/** The connected banks' update opens the bank's authentication, and asks for more information, once per update of a credential. */
@RunWith(RobolectricTestRunner::class)
class UpdateProvidersModelImplTest {

    /**
     * A matching name returns the stored value as-is, even null. Any other method goes to the
     * interface's default method, so fake() with no pairs sends every call there.
     */
    private inline fun <reified T> fake(vararg answers: Pair<String, Any?>): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java), InvocationHandler { proxy, method, args ->
            if (answers.any { it.first == method.name }) answers.first { it.first == method.name }.second
            else InvocationHandler.invokeDefault(proxy, method, *(args ?: emptyArray()))
        }) as T

    /**
     * The id and provider stay fixed, so only the number and the status set each credential apart.
     */
    private fun credential(agreement: Long, status: CredentialStatus) =
        TinkCredential("c1", "nordea", agreement, status, null, null, null, false, null, null)

    /**
     * JUnit makes a new test instance for each test method, so this model and what it remembers
     * start fresh in every test.
     */
    private val model = run {
        val session = fake<SessionSource>("getSession" to Session(pfmEnabled = true))
        val profile = fake<TinkProfileRepository>("observeProviders" to flowOf(Result.Success(emptyList<Any>())), "observeAccounts" to flowOf(Result.Success(emptyList<Any>())))
        val credentials = fake<TinkCredentialsRepository>("observeCredentials" to flowOf(Result.Success(emptyList<Any>())))
        val connected = GetConnectedProvidersUseCase(profile, TinkUseCase(credentials), session)
        // The credentials use case and CallbackSink get fakes with no answers, so any call they
        // make reaches default methods only.
        UpdateProvidersModelImpl(
            UpdateTinkCredentialsUseCase(fake(), credentials), GetPendingMigrationsUseCase(connected), TinkTimestampCache(),
            CallbackSink(EngineeringPreferences(RuntimeEnvironment.getApplication()), fake(), session), connected, Dispatchers.Unconfined,
        )
    }

    @Test
    fun authenticationAndSupplementalInformationCountOncePerUpdate() {
        val bankId = CredentialStatus.Updating.AwaitingBankIdAuthentication
        val otherApp = CredentialStatus.Updating.AwaitingThirdPartyAppAuthentication
        val moreInfo = CredentialStatus.Updated.AwaitingSupplementalInformation
        // The same number and awaiting status count once (true, then false). A new number counts
        // again even with another awaiting status (true). A plain Updating status does not count
        // (false).
        assertEquals(
            listOf(true, false, true, false),
            listOf(credential(5, bankId), credential(5, bankId), credential(6, otherApp), credential(6, CredentialStatus.Updating.Updating))
                .map(model::isNewAwaitingUserAction),
        )
        // The same finished credential that is awaiting supplemental information counts only the
        // first time.
        assertEquals(listOf(true, false), listOf(credential(7, moreInfo), credential(7, moreInfo)).map(model::isNewFinishedCredential))
        // After saveCredential, the same credential counts as new once more.
        model.saveCredential(credential(7, moreInfo))
        assertEquals(true, model.isNewFinishedCredential(credential(7, moreInfo)))
    }
}
