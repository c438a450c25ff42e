/*
 * Presenter that, when started, fetches the card open page for its url and shows it in the view,
 * with a loading indicator shown from subscription until the request ends. The request carries a
 * language code taken from the device locale and an environment label taken from the configured
 * backend.
 */
package se.sollenia.accounts.details.cardservices.mvp

import se.sollenia.model.mas.api.CardOpenPageContent
import app.presenter.MvpPresenter
import app.core.EnvironmentInfo
import kotlinx.coroutines.internal.AppHelpers
import se.sollenia.model.mas.api.MasBackend
import java.util.Locale

class CardServiceOpenPagePresenterImpl(val url: String, model: CardServicesInteractor) :
    MvpPresenter<CardServicesView, CardServicesInteractor>(model), CardServicesPresenter {

    override fun onStarted() {

        // Any locale language starting with sv, e.g. sv, is sent as sv; every other language, e.g.
        // de or fi, falls back to en.
        val lang = Locale.getDefault()
            .language
            .let {
                when {
                    it.startsWith("sv") -> "sv"
                    else -> "en"
                }
            }

        val env = EnvironmentInfo.getInstance().engineeringPreferences.backend
            .let {
                // Only the production backend maps to Prod; any other backend is sent as Test.
                when (it) {
                    MasBackend.production -> "Prod"
                    else -> "Test"
                }
            }

        val observer = model.fetchCardOpenPage(url, lang, env)
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .subscribe(
                {
                    view.showCardOpenPage(it as CardOpenPageContent)
                },
                { view.onError(it as Throwable) })
        AppHelpers.addTo(observer, AppHelpers.whileStarted(this))
    }
}
