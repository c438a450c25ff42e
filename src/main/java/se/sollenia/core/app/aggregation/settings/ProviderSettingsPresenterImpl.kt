/*
 * Drives the settings screen. Each load first resets the rows and then streams the bank's
 * connections into the view one at a time. A removal shows the dialog, waits for the result, then
 * either reports the error or loads again.
 */
package se.sollenia.core.app.aggregation.settings

import app.presenter.MvpPresenter
import app.presenter.startedScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider

/** Lists the bank's connections when the screen starts; [showProvider] removes one and lists them again. */
internal class ProviderSettingsPresenterImpl(model: ProviderSettingsModel) :
    MvpPresenter<ProviderSettingsViewState, ProviderSettingsModel>(model), ProviderSettingsView {

    override fun onStarted() = load()

    private fun load() {
        // Resets the rows to the connect buttons and shows the bar before any connection arrives.
        view.showLoadingState()
        startedScope.launch {
            // catch turns a failed load into onError, which ends the screen. The flow then
            // completes, so hideProgress below runs in both cases.
            model.observeInstitution().catch { view.onError(it) }.collect { view.showConnectedProvider(it) }
            view.hideProgress()
        }
    }

    /** The user confirmed the removal of [providerInfo]. */
    override fun showProvider(providerInfo: ConnectedTinkProvider) {
        view.showProgress()
        startedScope.launch {
            val result = model.fetchInstitution(providerInfo)
            view.hideProgress()
            // Only a successful removal reloads. A failure keeps the current rows and shows a
            // message.
            if (result is Result.Error) view.showErrorMessage(result.exception) else load()
        }
    }
}
