package se.sollenia.core.app.aggregation.add

import app.presenter.MvpPresenter
import app.presenter.attachedScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkProvider

/**
 * Adds a bank on the setup screen: the credential for the picked provider is made and handed to
 * the view, which follows it; once connected the connections are read again, in [applicationScope]
 * (the screen leaves at once, and its detach must not cancel the read); backing out removes the
 * credential and leaves the screen.
 */
class AddProviderPresenterImpl(model: AggregationAddInteractor, private val applicationScope: CoroutineScope) :
    MvpPresenter<AggregationAddView, AggregationAddInteractor>(model), AggregationAddPresenter {

    /** A credential that can't be made leaves the screen, as nothing is left to follow. */
    fun onProviderSelected(provider: TinkProvider) {
        attachedScope.launch {
            val result = model.connectProvider(provider)
            if (result is Result.Success) view.showConnectedProvider(result.data) else view.showUrl(provider.name)
        }
    }

    fun onProviderConnected() {
        applicationScope.launch { model.loadConnectedProviders() }
    }

    fun onCredentialSelected(credentialId: String) {
        view.showProviderName(credentialId)
        attachedScope.launch {
            model.loadProviderByName(credentialId)
            view.showUrl(credentialId)
        }
    }
}
