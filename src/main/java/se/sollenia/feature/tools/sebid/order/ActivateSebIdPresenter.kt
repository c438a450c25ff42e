package se.sollenia.feature.tools.sebid.order

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.internal.AppHelpers
import app.presenter.MvpPresenter
import io.reactivex.android.schedulers.AndroidSchedulers as UiSchedulers
import se.sollenia.feature.tools.sebid.ActivateSebIdStatus
import se.sollenia.feature.tools.sebid.SebIdCallbacks
import se.sollenia.feature.tools.sebid.SebIdActivationView
import se.sollenia.feature.tools.sebid.SebIdInteractor
import se.sollenia.feature.tools.sebid.SebIdRepository
import token.Token

internal class ActivateSebIdPresenter(
    repository: SebIdRepository
) : MvpPresenter<SebIdActivationView, SebIdInteractor>(repository) {

    /**
     * An error from loadYouths ends the whole chain, so polling stops after view.onError. Each
     * successful completion schedules a new load two seconds later, and statuses that are not
     * final are dropped silently.
     */
    override fun onStarted() {
        // Polls the status every two seconds; only final states reach the view
        AppHelpers.addTo(
            model.loadSebIds()
                .repeatWhen { it.delay(2, TimeUnit.SECONDS) }.filter { status: ActivateSebIdStatus -> status.isFinalState }.take(1)
                .observeOn(UiSchedulers.mainThread())
                .subscribe(
                    { status ->
                        view.showActivation(status)
                    },
                    { e ->
                        view.onError(e)
                    }
                ),
            AppHelpers.whileAttached(this)
        )
    }

    /** The host's navigation, which the screen hands over; cancelling leaves through it. */
    var navigator: SebIdCallbacks? = null

    /** The activate button: polls the status anew (as on start), ending a poll still running. */
    fun onActivateClicked() {
        AppHelpers.whileAttached(this).setToken(Token())
        onStarted()
    }

    /** The cancel dialog: ends the polling and leaves the screen. */
    fun cancelActivation() {
        AppHelpers.whileAttached(this).setToken(Token())
        navigator?.onCancel()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
