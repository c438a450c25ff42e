/*
 * Loads the loans exploration content each time the presenter starts and turns the outcome into
 * list items for the view. onStarted launches fetchPersonalisedContent in the attached scope. That
 * method shows loading, asks the model for one section, converts it and hands it over only while
 * started is still true. Cancellation yields an empty list. Any other failure is logged, tracked
 * and replaced by a single retry card whose button launches the same fetch again.
 */
package se.sollenia.loans.explore.mvp

import android.content.Context
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import logging.TimberLogger
import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.analytics.trackers.Segment
import se.sollenia.common.ui.inlinemessage.InlineMessageFactory
import se.sollenia.personalisedcontent.model.PersonalisedContent
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem
import se.sollenia.personalisedcontent.model.PersonalisedContentUtils
import se.sollenia.ungdom.R

/**
 * Presenter for fetching, processing and displaying the loans exploration sections
 */
class LoansExplorationPresenter(
    model: LoansExplorationModel,
    val context: Context
) : MvpPresenter<LoansExplorationView, LoansExplorationModel>(
        model = model
    ) {

    //region MvpPresenter Implementation
    /**
     * Load content when the presenter is started
     */
    override fun onStarted() {
        // Every start launches a new fetch in the attached scope.
        PresenterScopes.getAttachedScope(this).launch {
            fetchPersonalisedContent()
        }
    }
    //endregion

    //region Private Methods
    /**
     * Load data from API and notify the view with retrieved data
     */
    private suspend fun fetchPersonalisedContent() {
        try {
            view.showLoading()
            // A null result, or any other subtype of PersonalisedContent, makes this cast throw.
            // The generic catch then handles it and shows the error card.
            val section = model.fetchSections() as PersonalisedContent.Section
            val sections = PersonalisedContentUtils.toItems(section)
            // The started check drops the result if the presenter stopped while the fetch was
            // suspended.
            if (started) view.showSections(sections)
        } catch (cancelled: CancellationException) {
            TimberLogger.debug(cancelled, "Cancellation during content fetching")
            // An empty list still ends the loading state begun by showLoading.
            if (started) view.showSections(listOf())
        } catch (error: Exception) {
            TimberLogger.error(error, "Something went wrong when fetching content")
            // Track error
            AnalyticsTrackers.trackEvent(
                "EXPLORE_VIEW_FAILED_LOADING",
                "explore",
                mapOf(
                    "tab-type" to Segment.tabType(Segment.LOANS),
                    "error" to (error.message ?: "")
                )
            )
            // The retry callback launches a new fetch in the currently attached scope, which calls
            // showLoading again before the next attempt.
            val message = InlineMessageFactory.buildTemporaryErrorMessage(
                title = context.getString(R.string.personalised_content_error_card_title),
                message = context.getString(R.string.personalised_content_error_card_body),
                buttonLabel = context.getString(R.string.common_action_retry)
            ) {
                PresenterScopes.getAttachedScope(this@LoansExplorationPresenter).launch { fetchPersonalisedContent() }
            }.let {
                // The message's hash code serves as the list item's id.
                PersonalisedContentListItem.PersonalisedContentAction(it.hashCode(), it)
            }
            if (started) view.showContent(listOf(message))
        }
    }
    //endregion
}
