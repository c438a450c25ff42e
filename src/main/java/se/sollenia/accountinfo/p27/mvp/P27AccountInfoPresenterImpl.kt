package se.sollenia.accountinfo.p27.mvp

import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The presenter PresenterFactory id 0 builds: shows the account its source reads while started,
 * and hands refresh and renaming on to the source.
 */
class P27AccountInfoPresenterImpl(model: P27AccountInfoSource) :
    MvpPresenter<P27AccountInfoView, P27AccountInfoSource>(model), P27AccountInfoPresenter {

    override fun onStarted() {
        view.showProgress()
        PresenterScopes.getStartedScope(this).launch {
            model.accountFlow().collect { view.showAccount(it) }
        }
    }

    override fun refresh() = model.refresh()

    override fun setAccountName(name: String) = model.setAccountName(name)
}
