package se.sollenia.accounts.details.cardservices.mvp

import io.reactivex.disposables.Disposable

class ShowLoadingOnSuccess(private val presenter: CardServicesPresenterImpl) :
    (Disposable) -> Unit {

    /**
     * Runs on subscription; the subscription is ignored and each call only shows the loading
     * indicator.
     */
    override fun invoke(p1: Disposable) {
        presenter.view.showLoading()
    }
}
