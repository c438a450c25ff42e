package se.sollenia.core.app.aggregation.list

import android.content.Intent
import androidx.fragment.app.Fragment
import app.presenter.MvpPresenter
import app.presenter.startedScope
import kotlinx.coroutines.launch
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.FinancialInstitution

/**
 * The connected banks, one row per bank (the connections grouped by the providers' display name, as
 * the provider settings screen reads them), loaded when the screen starts; removing a bank deletes
 * each of its connections, then loads the list again.
 */
internal class ProviderListPresenterImpl(model: ProviderListPresenter) :
    MvpPresenter<ProviderListViewState, ProviderListPresenter>(model), ProviderListView {

    override fun onStarted() {
        startedScope.launch {
            model.providersFlow().collect { result ->
                when (result) {
                    is Result.Success -> {
                        view.hideProgress()
                        view.showInstitutions(result.data.toInstitutions())
                    }
                    is Result.Error -> view.onError(result.exception)
                    else -> Unit
                }
            }
        }
        showEmptyState()
    }

    /** The list again: the connections are fetched anew. */
    override fun showEmptyState() {
        startedScope.launch { (model.fetchProviders() as? Result.Error)?.let { view.onError(it.exception) } }
    }

    /** The user confirmed the removal of [institution]: each of its connections is deleted. */
    override fun showInstitution(institution: FinancialInstitution) {
        view.showProgress()
        startedScope.launch {
            val error = institution.connectedProviders.map { model.fetchProviderDetails(it) }.filterIsInstance<Result.Error<Unit>>().firstOrNull()
            view.hideProgressDialog()
            if (error != null) view.onError(error.exception) else showEmptyState()
        }
    }

    /**
     * Adding a bank: the list of institutions to connect, as the aggregation onboarding screen's
     * button opens it (by name: that activity comes into the build with the core cycle).
     */
    override fun onAddProviderClicked() {
        (view as? Fragment)?.activity?.let { it.startActivity(Intent().setClassName(it, "se.sollenia.core.app.aggregation.add.list.ListFinancialInstitutionsActivity")) }
    }
}

/** One institution a display name, its id its first provider's, holding the user's connections to it. */
internal fun List<ConnectedTinkProvider>.toInstitutions(): List<FinancialInstitution> =
    groupBy { it.provider.displayName }.map { (name, connected) ->
        FinancialInstitution(id = connected.first().provider.name, name = name, providers = connected.map { it.provider }, connectedProviders = connected)
    }
