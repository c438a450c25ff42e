/*
 * Presenter binding OverviewModel to an OverviewLoadView; it adds only the INITIAL_STATE constant.
 */
package se.sollenia.accounts.payments.details.old.overview.mvp

import app.presenter.MvpPresenter

class AttestOverviewPresenter constructor(model: OverviewModel): MvpPresenter<OverviewLoadView, OverviewModel>(model) {

    companion object {
        const val INITIAL_STATE: Int = 0
    }
}
