package se.sollenia.feature.tools.sebid.order

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.internal.i_2
import app.presenter.MvpPresenter
import schedulers.UiSchedulers
import se.sollenia.feature.tools.sebid.ActivateSebIdStatus
import se.sollenia.feature.tools.sebid.SebIdActivationView
import se.sollenia.feature.tools.sebid.SebIdInteractor
import se.sollenia.feature.tools.sebid.SebIdRepository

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
        i_2.o(
            model.loadYouths()
                .repeatWhen { it.delay(2, TimeUnit.SECONDS) }.filter { status: ActivateSebIdStatus -> status.isFinalState.value }
                .observeOn(UiSchedulers.mainThread())
                .subscribe(
                    { status ->
                        view.showActivation(status)
                    },
                    { e ->
                        view.onError(e)
                    }
                ),
            i_2.x(this)
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
