package se.sollenia.accounts.overview.p27.mvp

import app.presenter.MvpPresenter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import messages.InlineMessageContent
import se.sollenia.common.ui.inlinemessage.InlineMessageListener

/**
 * Implementation of [P27AccountsOverviewPresenter].
 */
class P27AccountsOverviewPresenterImpl(
    private val inlineMessageListener: InlineMessageListener
) : MvpPresenter<P27AccountsOverviewView, P27AccountsOverviewModel>(), P27AccountsOverviewPresenter {

    // Emits whenever the overview should be refreshed.
    private val refreshTrigger = MutableSharedFlow<Unit>()

    /**
     * Only a forced reload updates the accounts state; otherwise the overview is just set hidden.
     */
    override suspend fun fetchAccounts(forceReload: Boolean) {
        if (forceReload) {
            model.updateAccountsState(forceReload)
        }
        model.setOverviewVisible(forceReload)
    }

    override suspend fun highlightAccountBalance() {
        model.setOverviewVisible(true)
    }

    override suspend fun triggerRefresh(delayMillis: Long?) {
        // A null delay emits at once, since delay returns immediately for zero.
        delay(delayMillis ?: 0L)
        // With no replay or buffer, emit waits for current collectors; with none collecting, the
        // refresh is lost.
        refreshTrigger.emit(Unit)
    }

    /**
     * Null title or body shows as an empty string; a view of another type makes the cast throw.
     */
    override fun showInlineMessageError(masInfoMessage: InlineMessageContent) {
        (inlineMessageListener.presenter.getView() as P27AccountsOverviewUi).showWarning(masInfoMessage.title ?: "", masInfoMessage.body
            ?: "", masInfoMessage.link)
    }
}
