/*
 * Checks that the provider list groups connected providers by bank and that removing a row deletes
 * every connection under it. The fake model emits one fixed list from providersFlow, records each
 * credential id passed to fetchProviderDetails as a deletion and logs fetchProviders as "fetch".
 * The presenter's work runs on the main looper, so each step is followed by idling the Robolectric
 * main looper. The test stops the presenter at the end.
 */
package se.sollenia.core.app.aggregation.list

import android.os.Looper
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.lib.domain.model.tink.FinancialInstitution
import se.sollenia.lib.domain.model.tink.TinkCredential
import se.sollenia.lib.domain.model.tink.TinkProvider

@RunWith(RobolectricTestRunner::class)
class ProviderListPresenterImplTest {
    /**
     * The provider name fills the first two fields, and the bank name in the third field is what
     * the rows are grouped by.
     */
    private fun connected(provider: String, bank: String, credential: String) = ConnectedTinkProvider(
        TinkProvider(provider, provider, bank, null, null, null, null, "ENABLED"),
        TinkCredential(credential, provider, 1L, CredentialStatus.Updated.Updated, null, null, null, false, null, null),
    )

    /**
     * The connected banks are listed one row per bank; removing a bank deletes each of its connections and loads the
     * list again, and a failed deletion shows the error instead.
     */
    @Test
    fun removingABankDeletesEachOfItsConnections() {
        // The first two connections share a bank name and the third has its own, so two rows are
        // expected, with counts 2 and 1.
        val connections = listOf(connected("nordea-bankid", "Nordea", "c1"), connected("nordea-pw", "Nordea", "c2"), connected("swedbank", "Swedbank", "c3"))
        val deleted = mutableListOf<String>()
        val shown = mutableListOf<String>()
        var failing: String? = null
        // This keeps the last list shown, so the test can pick rows to remove.
        var shownInstitutions: List<FinancialInstitution> = emptyList()
        val presenter = ProviderListPresenterImpl(object : ProviderListPresenter {
            override fun providersFlow() = MutableStateFlow<Result<List<ConnectedTinkProvider>>>(Result.Success(connections))
            override suspend fun fetchProviderDetails(providerInfo: ConnectedTinkProvider): Result<Unit> {
                deleted += providerInfo.credential.id
                // Only the credential whose id equals failing gets an Error, and a null failing
                // lets every deletion succeed.
                return if (providerInfo.credential.id == failing) Result.Error(IOException("offline")) else Result.Success(Unit)
            }
            override suspend fun fetchProviders(): Result<Unit> { shown += "fetch"; return Result.Success(Unit) }
        })
        presenter.attach(object : ProviderListViewState {
            override fun showNoInstitutions() = Unit
            override fun showInstitutions(institutions: List<FinancialInstitution>) {
                shownInstitutions = institutions
                shown += institutions.joinToString { "${it.name} ${it.connectedProviders.size}" }
            }
            override fun showProvidersList() = Unit
            override fun hideEmptyState() = Unit
            override fun onError(throwable: Throwable) { shown += "error ${throwable.message}" }
            override fun showProgress() = Unit
            override fun hideProgressDialog() = Unit
            override fun hideProgress() = Unit
        })
        presenter.restoreState(null)
        presenter.start()
        // Idling here lets the list reach the view before any removal.
        shadowOf(Looper.getMainLooper()).idle()

        // Removing the first row should delete c1 and then c2, and then reload once.
        presenter.showInstitution(shownInstitutions.first())
        shadowOf(Looper.getMainLooper()).idle()
        // failing is set only now, so only the second removal sees the Error.
        failing = "c3"
        presenter.showInstitution(shownInstitutions.last())
        shadowOf(Looper.getMainLooper()).idle()

        // Each credential is deleted once, in list order, across the two removals.
        assertEquals(listOf("c1", "c2", "c3"), deleted)
        // The list line appears once, because the fake flow holds a single value and
        // fetchProviders only logs. Each removal adds a "fetch", and the failed one also adds its
        // error afterwards.
        assertEquals(listOf("Nordea 2, Swedbank 1", "fetch", "fetch", "error offline"), shown)
        presenter.stop()
    }
}
