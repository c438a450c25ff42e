package se.sollenia.support.support.mvp

import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.repositories.entities.EconomicAdviceResponse
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.network.api.SebNetworkException
import se.sollenia.support.support.ContactItem
import se.sollenia.ungdom.R

/**
 * The support screen's presenter: loads the guide categories and, when logged in, the unread
 * messages' count, the booked meetings and the economic advice, then lists the contact rows that apply.
 */
class SupportPresenterImpl(model: SupportModel, private val application: BaseApplication) :
    MvpPresenter<SupportView, SupportModel>(model), SupportPresenter {

    private val state = SupportState()
    private var loadFailed = false

    override fun onStarted() {
        updateSupportItems(true, false)
    }

    /** [showLoading]: a first load rather than a pull-to-refresh; [forceRefresh]: bypass the models' caches. */
    override fun updateSupportItems(showLoading: Boolean, forceRefresh: Boolean) {
        if (loadFailed) view.showRetry() else if (showLoading) view.showLoading()
        if (forceRefresh) model.refresh()
        PresenterScopes.getStartedScope(this).launch {
            // A failed fetch shows the error view with its retry button; no categories is an empty list.
            val categories = runCatching { model.getCategories() }.onFailure { if (it is CancellationException) throw it }
            loadFailed = categories.isFailure
            if (loadFailed) view.showEmptyState() else {
                view.showLoading()
                view.showCategories(categories.getOrNull().orEmpty())
            }
            val loggedIn = application.isLoggedIn
            if (loggedIn) {
                (model.fetchMeetings(forceRefresh) as? Result.Success)?.let { state.meetings = it.data.items }
                state.economicAdvice = try { model.fetchEconomicAdvice() } catch (e: SebNetworkException) { null }
            }
            view.showItems(contactItems(loggedIn, 0))
            // The messages row then tells of the unread messages, once the inbox counted them.
            if (loggedIn) view.showItems(contactItems(true, runCatching { model.countPendingItems(forceRefresh) }.onFailure { if (it is CancellationException) throw it }.getOrNull() ?: 0))
        }
    }

    private fun contactItems(loggedIn: Boolean, unread: Int) = arrayListOf<ContactItem>().apply {
        add(ContactItem.MessagesItem(unread))
        if (loggedIn && state.meetings.isNotEmpty()) add(ContactItem(R.string.tools_contact_your_meetings))
        (state.economicAdvice as? EconomicAdviceResponse.EconomicAdvice)?.takeIf { loggedIn }
            ?.let { add(ContactItem.ActionItem(R.string.tools_contact_digital_advisory, it.id)) }
        add(ContactItem(R.string.tools_contact_call_us))
        add(ContactItem(R.string.tools_contact_block_card))
        if (!loggedIn) add(ContactItem(R.string.tools_contact_new_customer))
        add(ContactItem(R.string.tools_contact_feedback))
        add(ContactItem(R.string.tools_contact_rate))
    }
}
