/*
 * Checks the institution list presenter's search and its failure paths. The fake interactor reads
 * institutions at call time, so a test can make the load fail before calling start. Only onError,
 * showInstitutions, showMessage and showResults append to shown, so the loading and empty-state
 * callbacks leave the expected list unchanged.
 */
package se.sollenia.core.app.aggregation.add.list

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.FinancialInstitution

@RunWith(RobolectricTestRunner::class)
class ListFinancialInstitutionsPresenterImplTest {
    /**
     * Each name fills both of the first two fields and has no providers, and two of the three
     * names contain "nor" when case is ignored.
     */
    private val banks = listOf("Nordbanken", "Sydbank", "Banco Norte").map { FinancialInstitution(it, it, emptyList()) }
    private var institutions: Result<List<FinancialInstitution>> = Result.Success(banks)
    private val model = object : AddInstitutionInteractor {
        override suspend fun fetchCountryCode(): Result<String> = Result.Success("https://agreement.example/sign")
        override suspend fun fetchFinancialInstitutions() = institutions
    }
    private val shown = mutableListOf<String>()
    private val presenter = ListFinancialInstitutionsPresenterImpl(model).apply {
        attach(object : AddInstitutionView {
            override fun hideLoading() {}
            override fun hideProgress() {}
            override fun onError(throwable: Throwable) { shown += "error ${throwable.message}" }
            override fun showEmptyState() {}
            override fun showInstitutions(institutions: List<FinancialInstitution>) { shown += institutions.joinToString { it.name } }
            override fun showMessage(message: String) { shown += message }
            override fun showProgress() {}
            override fun showResults(results: ArrayList<FinancialInstitution>) { shown += "found " + results.joinToString { it.name } }
        })
        restoreState(null)
    }

    @Test
    fun theSearchKeepsTheBanksWhoseNameHoldsTheText() {
        presenter.start()
        // The expected result is the first and third names. Without trimming, " nor" matches only
        // the third name, and without ignoring case it matches neither, so the query must be
        // trimmed and compared without case.
        presenter.selectInstitution(" nor")
        // An empty query gives all three names back through showResults ("found ..."), not through
        // showInstitutions.
        presenter.selectInstitution("")
        assertEquals(listOf("Nordbanken, Sydbank, Banco Norte", "found Nordbanken, Banco Norte", "found Nordbanken, Sydbank, Banco Norte"), shown)
    }

    @Test
    fun aFailedLoadIsShownAndTheAgreementOpensItsAddress() {
        // A failed load reaches the view through onError as "error offline".
        institutions = Result.Error(IllegalStateException("offline"))
        presenter.start()
        // The string from fetchCountryCode reaches the view as-is through showMessage.
        presenter.onAgreementRequested()
        assertEquals(listOf("error offline", "https://agreement.example/sign"), shown)
    }
}
