package se.sollenia.accounts.details.cardservices.mvp

import result.BgPgResult

class ShowLoadingOnSuccess(private val presenter: CardServicesPresenterImpl) :
    (BgPgResult) -> Unit {

    /**
     * The result value is ignored; each call only shows the loading indicator.
     */
    override fun invoke(p1: BgPgResult) {
        presenter.view.showLoading()
    }
}
