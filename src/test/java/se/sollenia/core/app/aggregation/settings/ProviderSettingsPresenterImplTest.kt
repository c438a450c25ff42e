/*
 * Checks the provider settings presenter as it lists one provider's connections and removes one.
 * The fake model takes a snapshot of stored each time observeInstitution is called, so a
 * successful removal shows up on the next observation. fetchInstitution removes the connection
 * from stored on success, or returns an Error while failure is set. The view logs loading, each
 * shown credential id, showErrorMessage as "error" and onError as "failed".
 */
package se.sollenia.core.app.aggregation.settings

import kotlinx.coroutines.flow.asFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.lib.domain.model.tink.FinancialInstitution
import se.sollenia.lib.domain.model.tink.TinkCredential
import se.sollenia.lib.domain.model.tink.TinkProvider

@RunWith(RobolectricTestRunner::class)
class ProviderSettingsPresenterImplTest {
    private fun connected(id: String) = ConnectedTinkProvider(
        TinkProvider("p", "nordbanken-bankid", "Nordbanken", null, null, null, null, null),
        TinkCredential(id, "nordbanken-bankid", 0, CredentialStatus.Updated.Updated, null, null, 1L, false, null, null),
    )
    /**
     * The two connections differ only in credential id.
     */
    private val stored = mutableListOf(connected("c1"), connected("c2"))
    private var failure: Throwable? = null
    private val model = object : ProviderSettingsModel {
        // toList copies stored, so a removal during collection does not change the flow already
        // handed out.
        override fun observeInstitution() = stored.toList().asFlow()
        override suspend fun fetchInstitution(connectedTinkProvider: ConnectedTinkProvider): Result<Unit> =
            failure?.let { Result.Error<Unit>(it) } ?: Result.Success(Unit).also { stored.remove(connectedTinkProvider) }
    }
    private val shown = mutableListOf<String>()
    private val presenter = ProviderSettingsPresenterImpl(model).apply {
        attach(object : ProviderSettingsViewState {
            override fun showLoadingState() { shown += "loading" }
            override fun showErrorMessage(request: Throwable) { shown += "error ${request.message}" }
            override fun showInstitution(data: FinancialInstitution) {}
            override fun showProgress() {}
            override fun hideProgress() {}
            override fun showConnectedProvider(connectedProvider: ConnectedTinkProvider) { shown += connectedProvider.credential.id }
            override fun onError(throwable: Throwable) { shown += "failed ${throwable.message}" }
        })
        restoreState(null)
    }

    @Test
    fun aRemovedConnectionLeavesTheListAndAFailedRemovalIsShown() {
        presenter.start()
        // Start shows loading, c1 and c2. Removing c1 should show loading again and then only c2.
        presenter.showProvider(stored[0])
        failure = IllegalStateException("offline")
        // stored[0] is now c2. The failure should reach showErrorMessage ("error offline"), not
        // onError, with no new loading.
        presenter.showProvider(stored[0])
        assertEquals(listOf("loading", "c1", "c2", "loading", "c2", "error offline"), shown)
    }
}
