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

@RunWith(RobolectricTestRunner::class)
class TinkUseCasesTest {

    private fun provider(name: String, displayName: String) =
        TinkProvider(name, name, displayName, "REDIRECT", "OPEN_BANKING", null, null, "ENABLED")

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
        assertEquals(listOf("Bank A" to listOf(personal, business), "Bank B" to listOf(other)), institutions.map { it.name to it.providers })
        assertEquals(listOf("bank-a-personal", "bank-b"), institutions.map { it.id })
    }
}
