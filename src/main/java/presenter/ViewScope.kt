package presenter

import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import kotlinx.coroutines.CoroutineScope

/** The scope that lives while the presenter's view is started; see [PresenterScopes.getStartedScope]. */
val MvpPresenter<*, *>.viewScope: CoroutineScope
    get() = PresenterScopes.getStartedScope(this)
