/*
 * Presents a single connected provider, injected with its model. Each onStarted redraws the view
 * with that provider. deleteConnectedProvider runs the model's connect call and receives the
 * result on the main thread. On success the view shows empty, and on failure the error is logged
 * and shown.
 */
package se.sollenia.feature.tools.einvoice.detail.mvp

import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlinx.coroutines.internal.AppHelpers
import logging.TimberLogger
import app.presenter.MvpPresenter
import se.sollenia.model.mas2.adapter.tools.EinvoiceConnectedProvider

class EInvoiceDetailsPresenterImpl @Inject constructor(
    model: EinvoiceConnectionPresenter,
    private val connectedProvider: EinvoiceConnectedProvider
) : MvpPresenter<EinvoiceDetailView, EinvoiceConnectionPresenter>(model),
    EinvoiceDetailPresenter {
    companion object {
        private const val DEFAULT_FLAGS = 0
    }

    // region Public methods
    // region EinvoiceDetailPresenter

    override fun deleteConnectedProvider() {
        // Switches to the main thread because both callbacks update the view.
        val disposable = model.connect(connectedProvider)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { view.showEmpty() },
                        { error ->
                            TimberLogger.logError(error, "Something went wrong when deleting provider")
                            view.showError(error)
                        }
                )
        // Hands the subscription to the holder returned by AppHelpers.whileStarted for this
        // presenter.
        AppHelpers.addTo(disposable, AppHelpers.whileStarted(this))
    }
    // endregion

    override fun onStarted() {
        // Runs on every start, so the view is refilled after each restart.
        view.showConnected(connectedProvider)
    }
    // endregion
}
