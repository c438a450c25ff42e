/*
 * Checks that the add-provider presenter passes the user's choices to its interactor and sends the
 * results on to its view. The interactor and the view fakes both append to one shared calls list,
 * so each assertion checks the order of calls across both. The presenter gets a scope on
 * Dispatchers.Main.immediate, so its coroutines start at once on the Robolectric main thread and
 * the tests can assert without idling the looper. The fake's answer is read from created at call
 * time, so a test can swap it between two selections.
 */
package se.sollenia.core.app.aggregation.add

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.lib.domain.model.tink.TinkCredential
import se.sollenia.lib.domain.model.tink.TinkProvider

@RunWith(RobolectricTestRunner::class)
class AddProviderPresenterImplTest {
    /**
     * The second argument is what the fake logs as the provider name, giving the entry "create
     * nordbanken-bankid".
     */
    private val provider = TinkProvider("p", "nordbanken-bankid", "Nordbanken", null, null, null, null, null)
    private val connected = ConnectedTinkProvider(
        provider, TinkCredential("c1", "nordbanken-bankid", 0, CredentialStatus.Updating.Created, null, null, 1L, false, null, null),
    )
    private var created: Result<ConnectedTinkProvider> = Result.Success(connected)
    private val calls = mutableListOf<String>()
    private val presenter = AddProviderPresenterImpl(object : AggregationAddInteractor {
        override suspend fun connectProvider(tinkProvider: TinkProvider) = created.also { calls += "create ${tinkProvider.name}" }
        override suspend fun loadConnectedProviders() { calls += "reload" }
        override suspend fun loadProviderByName(providerName: String): Result<Unit> = Result.Success(Unit).also { calls += "delete $providerName" }
    }, kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main.immediate)).apply {
        attach(object : AggregationAddView {
            override fun showConnectedProvider(connectedTinkProvider: ConnectedTinkProvider) { calls += "follow ${connectedTinkProvider.credential.id}" }
            override fun showProviderName(providerName: String) { calls += "deleting $providerName" }
            override fun showUrl(url: String) { calls += "leave" }
        })
        // The view is attached and the presenter is given no saved state before any test calls it.
        restoreState(null)
    }

    @Test
    fun aPickedProviderGetsACredentialToFollowAndAFailedOneLeavesTheScreen() {
        presenter.onProviderSelected(provider)
        // The fake reads created on every call, so this Error changes only the second selection's
        // result.
        created = Result.Error(IllegalStateException("nere"))
        presenter.onProviderSelected(provider)
        // A Success ends in showConnectedProvider with the credential id ("follow c1"), and an
        // Error ends in showUrl ("leave").
        assertEquals(listOf("create nordbanken-bankid", "follow c1", "create nordbanken-bankid", "leave"), calls)
    }

    @Test
    fun backingOutDeletesTheCredentialBeforeLeavingAndAConnectionReloads() {
        // The credential id goes to showProviderName, then to the interactor's loadProviderByName,
        // and only then does the view leave.
        presenter.onCredentialSelected("c1")
        presenter.onProviderConnected()
        // The last entry, "reload", is the only one that onProviderConnected adds.
        assertEquals(listOf("deleting c1", "delete c1", "leave", "reload"), calls)
    }
}
