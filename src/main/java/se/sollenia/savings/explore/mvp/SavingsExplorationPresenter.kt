/*
 * Loads personalised savings content each time the presenter starts and pushes the result to the
 * view. A coroutine in the presenter's attached scope shows loading, fetches from the model and
 * maps the section to list items. Cancellation clears the list, and any other failure logs, sends
 * an analytics event and shows one retryable error card. Every view update is skipped once the
 * presenter is no longer started.
 */
package se.sollenia.savings.explore.mvp

import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import logging.Logger
import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.Segment
import se.sollenia.common.ui.inlinemessage.InlineMessageFactory
import se.sollenia.personalisedcontent.model.PersonalisedContent
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem
import se.sollenia.personalisedcontent.model.PersonalisedContentUtils
import se.sollenia.ungdom.R

class SavingsExplorationPresenter(model: SavingsExploreModel, private val context: Context) :
    MvpPresenter<SavingsExploreView, SavingsExploreModel>(model) {

    companion object {
        const val DEFAULT_LABEL = 0
    }
    override fun onStarted() {
        fetchPersonalisedContent()
    }

    private fun fetchPersonalisedContent() {
        // Each start launches a new fetch, and the retry button launches another in the same
        // scope.
        PresenterScopes.getAttachedScope(this).launch {
            try {
                view.showLoading()
                val personalisedContentSection = model.fetchRecommendations()
                // A null result or a non-section result fails this cast, so it goes to the
                // Exception branch and shows the error card.
                val items = PersonalisedContentUtils.toItems(personalisedContentSection as PersonalisedContent.Section)
                if (started) view.showRecommendations(items)
            } catch (e: CancellationException) {
                Logger.warn(e, "Cancellation during content fetching")
                val emptyItems = listOf<PersonalisedContentListItem>()
                if (started) view.showRecommendations(emptyItems)
                throw e
            } catch (e: Exception) {
                Logger.error(e, "Something went wrong when fetching content")
                AnalyticsTracker.trackEvent(
                    event = "EXPLORE_VIEW_FAILED_LOADING",
                    context = "explore",
                    properties = mapOf(
                        "tab-type" to Segment.tabType(Segment.SAVINGS),
                        "error" to (e.message ?: ""),
                    ),
                )

                val inlineErrorMessage = InlineMessageFactory.buildTemporaryErrorMessage(
                    title = context.getString(R.string.personalised_content_error_card_title),
                    message = context.getString(R.string.personalised_content_error_card_body),
                    buttonLabel = context.getString(R.string.common_action_retry),
                    onPositiveButton = { fetchPersonalisedContent() },
                )

                // The error card's id comes from the message's hashCode, and it becomes the only
                // item in the list.
                val errorCard = PersonalisedContentListItem.PersonalisedContentAction(inlineErrorMessage.hashCode(), inlineErrorMessage)
                if (started) view.showFeaturedItems(listOf(errorCard))
            }
        }
    }
}
