package se.sollenia.core.app.aggregation.add.list

import app.presenter.MvpPresenter
import app.presenter.startedScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.FinancialInstitution

/**
 * The banks that can be added: loaded when the screen starts and searched by name; on request the
 * aggregation agreement's address is fetched for the screen to open.
 */
internal class ListFinancialInstitutionsPresenterImpl(model: AddInstitutionInteractor) :
    MvpPresenter<AddInstitutionView, AddInstitutionInteractor>(model), AddInstitutionPresenter {

    private var institutions: List<FinancialInstitution> = emptyList()
    private var agreementRequest: Job? = null

    override fun onStarted() {
        if (institutions.isEmpty()) retryLoading() else view.showInstitutions(institutions)
    }

    override fun retryLoading() {
        view.showProgress()
        startedScope.launch {
            val result = model.fetchFinancialInstitutions()
            view.hideProgress()
            when (result) {
                is Result.Success -> view.showInstitutions(result.data.also { institutions = it })
                is Result.Error -> view.onError(result.exception)
                else -> Unit
            }
        }
    }

    /** The search field's text: the banks whose name holds it (an empty text gives all). */
    override fun selectInstitution(institutionId: String) =
        view.showResults(ArrayList(institutions.filter { it.name.contains(institutionId.trim(), ignoreCase = true) }))

    override fun onAgreementRequested() {
        view.showEmptyState()
        agreementRequest = startedScope.launch {
            val result = model.fetchCountryCode()
            view.hideLoading()
            when (result) {
                is Result.Success -> view.showMessage(result.data)
                is Result.Error -> view.onError(result.exception)
                else -> Unit
            }
        }
    }

    /** The user left the progress or the error dialog: the agreement request stops. */
    override fun onCancel() {
        agreementRequest?.cancel()
    }
}
