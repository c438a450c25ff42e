/*
 * Presents the savings overview by turning each overview response from the model into the list of
 * adapter items the view shows. Overview rendering goes through renderSavings, which builds a
 * SavingsOverviewAdapterItemFactory from the presenter's current state and picks a view method by
 * the result's state. The URLs and info message are fields that coroutines in onStarted fill in
 * concurrently with the overview collection. Later re-renders of lastResponse, triggered by
 * recommendations or showInlineMessage, therefore pick up values that arrived after the first
 * render. A closed info message replaces the overview with a single permanent message.
 */
package se.sollenia.savings.overview.mvp

import android.content.Context
import app.util.DemoMode
import app.core.EnvironmentInfo
import mas.presentation.addIfNotNull
import app.di2.ListHolder
import messages.InlineMessageContent
import kotlinx.coroutines.launch
import logging.TimberLogger
import app.savings.model.SavingsResponse
import app.prefs.SavingsPrefs
import app.presenter.MvpPresenter
import app.presenter.presenterScope
import app.presenter.startedScope
import app.savings.SavingsAccountGroup
import usecase.GetSessionUseCase
import usecase.RemoveInfoMessagesUseCase
import se.sollenia.common.deeplinking.waitingactions.SavingsAction
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.common.ui.inlinemessage.InlineMessageFactory
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.util.applyPreferences
import se.sollenia.core.app.util.containsAccountId
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.core.data.AccountExtra
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.lib.domain.session.SessionMessageType
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.model.mas.adapter.model.MasInfoMessageType
import se.sollenia.savings.details.extension.toTimeFrame
import se.sollenia.savings.overview.adapters.OverviewAdapter.SavingsItem
import se.sollenia.savings.overview.adapters.SavingsOverviewAdapterItemFactory
import se.sollenia.savings.overview.adapters.SavingsOverviewAdapterListener
import se.sollenia.ungdom.R

class SavingsOverviewPresenterImpl(
    model: SavingsOverviewModel,
    private val preferences: SebPreferences,
    private val engineeringPreferences: EngineeringPreferences,
    private val savingsPreferences: SavingsPrefs,
    private val context: Context,
    private val removeInfoMessages: RemoveInfoMessagesUseCase,
    private val getSession: GetSessionUseCase,
) : MvpPresenter<SavingsOverviewView, SavingsOverviewModel>(model), SavingsOverviewPresenter {

    /**
     * Savings groups from the latest rendered response, replaced by its dataOrNull on every render
     * that passes the closed check; isSavings and isDeepLinkHandled read it, so before the first
     * render they see null.
     */
    private var savings: List<SavingsAccountGroup>? = null
    /**
     * Fetched once per onStarted by fetchInfoMessages; a value of type closed makes renderSavings
     * and refreshSavings show only the closed-tab message, and showInlineMessage sets it back to
     * null.
     */
    private var infoMessage: InlineMessageContent? = null
    /**
     * These links stay null until onStarted's summary fetch succeeds, and renders read them when
     * the factory is built, so a render before the fetch finishes passes nulls.
     */
    private var fundsUrl: String? = null
    private var fundsInfoUrl: String? = null
    private var fundsDocumentUrl: String? = null
    private var monthlySavingsUrl: String? = null // Monthly savings MFE
    private var movePensionUrl: String? = null // Move pension MFE
    /** The overview response rendered last by the observation that onStarted keeps. */
    private var lastResponse: SavingsResponse? = null

    /**
     * Filled with the filtered savings accounts on each render and handed to the item factory.
     */
    private val listHolder: ListHolder<SebAccount?> = ListHolder()

    /** The extra's account is one of the savings groups' accounts the presenter holds. */
    private fun AccountExtra.isSavings() =
        savings.orEmpty().any { group -> group.accounts.any { BaseApplication.sebAccountId(it) == accountId } }

    /**
     * Suspends in onStarted's outer coroutine after the URL fetch and overview collection were
     * launched, so the first overview render may run before infoMessage is known.
     */
    private suspend fun fetchInfoMessages() {
        infoMessage = model.fetchAccounts()
    }

    /**
     * The closed check comes first so a closed tab never shows account items. Example: a Success
     * response with two groups of three accounts each puts into listHolder those of the six whose
     * AccountExtra ID matches one of the six.
     */
    private fun renderSavings(response: SavingsResponse) {
        if (infoMessage?.type == MasInfoMessageType.closed) {
            onSavingsTabClosed()
            return
        }
        // Stays null in the Success and Loading branches; the Error branch declares its own error
        // from the exception.
        var error: Throwable? = null
        savings = response.savingsApiResult.dataOrNull()
        val accounts = savings.orEmpty().flatMap { it.accounts }
            .filter { BaseApplication.getAccountExtra(it)?.isSavings() == true }
        listHolder.items = accounts
        // A new factory per render, so it sees the URLs, time frame and session current at that
        // moment.
        val builder = SavingsOverviewAdapterItemFactory(
            savings, listHolder, fundsUrl, fundsInfoUrl, fundsDocumentUrl, monthlySavingsUrl,
            movePensionUrl, response.hasConnectedProviders,
            adapterListener, preferences, context, savingsPreferences.toTimeFrame(), getSession()
        )
        val result = response.savingsApiResult
        when (result) {
            is Result.Success -> {
                val maintenanceMessage: String? = null
                // Passes the infoMessage field, because the local of the same name declared two
                // lines below shadows it only from there on.
                val header = builder.createInlineMessages(error, infoMessage)
                val bottomContent = builder.createTopContent()
                val infoMessage = builder.createInfoMessage()
                val cardCollection = builder.createCardCollection()
                val summaryCards = builder.createSummaryCards(maintenanceMessage.orEmpty(), false)
                val notConnectedCard = builder.createNotConnectedCard()
                val items = mutableListOf<SavingsItem>().apply {
                    addIfNotNull(header, header != null)
                    addIfNotNull(bottomContent, bottomContent != null)

                    // Falls back to the empty state when there are no summary cards or the
                    // engineering flag forces it; then only header and top content precede
                    // EmptyState.
                    if (summaryCards.isNotEmpty() && !engineeringPreferences.isEmptyStateForced()) {
                        addIfNotNull(
                            infoMessage,
                            infoMessage != null
                        )
                        addIfNotNull(
                            cardCollection,
                            cardCollection != null && summaryCards.isNotEmpty()
                        )
                        addAll(summaryCards)
                        addIfNotNull(notConnectedCard, summaryCards.isNotEmpty())
                    } else {
                        add(SavingsItem.EmptyState)
                        // Initialises the environment instance if needed
                        EnvironmentInfo.getInstance()
                        if (!BuildConfigUtil.isYouthApp) {
                            // Only the recommendations' current value is read here; the collection
                            // in onStarted re-renders lastResponse when recommendations arrive,
                            // which is how they reach the empty state.
                            model.observeRecommendations().value?.let { recommendationsResponse ->
                                SavingsItem.Recommendations(recommendationsResponse)
                            }?.let { add(it) }
                        }
                    }
                }
                view.showPendingAccounts(items)
            }

            is Result.Loading -> {
                val header = builder.createInlineMessages(error, infoMessage)
                val topContent = builder.createTopContent()
                // As in the Success branch, line above passes the field; this local is an
                // InfoMessage item with empty text and the flag true, added unconditionally.
                val infoMessage = SavingsItem.InfoMessage(error, "", true)
                val cardCollection = builder.createCardCollection()
                val summaryCards = builder.createSummaryCards("", false)
                val items = mutableListOf<SavingsItem>().apply {
                    addIfNotNull(header, header != null)
                    addIfNotNull(topContent, topContent != null)
                    add(infoMessage)
                    addIfNotNull(cardCollection, cardCollection != null && summaryCards.isNotEmpty())
                    addAll(summaryCards)

                }
                view.showSummaryCards(items)
            }

            is Result.Error -> {
                val error = result.exception
                // Login-needed and invalid-session errors only hide loading and leave the shown
                // items as they are.
                if (error is MasError && (error.errorCode == MasErrorCode.loginNeeded || error.errorCode == MasErrorCode.invalidSession)) {
                    view.hideLoading()
                    return
                }
                // Maintenance errors pass their body message on to the summary cards.
                val maintenanceError =
                    (error as? MasError)?.takeIf { it.errorCode == MasErrorCode.maintenance }
                // Example: a maintenance MasError with a null bodyMessage gives an empty message
                // but showMaintenance true; any other error gives an empty message and false.
                val maintenanceMessage = maintenanceError?.bodyMessage.takeIf { it != null } ?: ""
                val showMaintenance = maintenanceError != null
                val header = builder.createInlineMessages(error, infoMessage)
                val topContent = builder.createTopContent()
                val infoMessage = builder.createInfoMessage()
                val cardCollection = builder.createCardCollection()
                val summaryCards = builder.createSummaryCards(maintenanceMessage, showMaintenance)
                val notConnectedCard = builder.createNotConnectedCard()
                val items = mutableListOf<SavingsItem>().apply {
                    addIfNotNull(header, header != null)
                    addIfNotNull(topContent, topContent != null)
                    addIfNotNull(
                        infoMessage,
                        infoMessage != null && showMaintenance
                    ) // Only add info message if system maintenance
                    addIfNotNull(
                        cardCollection,
                        cardCollection != null && summaryCards.isNotEmpty()
                    )
                    addAll(summaryCards)
                    addIfNotNull(notConnectedCard, summaryCards.isNotEmpty())
                }
                // Other errors render through showAccounts, while Success uses showPendingAccounts
                // and Loading uses showSummaryCards.
                view.showAccounts(items)
            }

            is Result.Idle -> {}
        }
    }

    private fun onSavingsTabClosed() {
        // Returns without showing anything unless the stored message is of type closed.
        val info = infoMessage.takeIf { it?.type == MasInfoMessageType.closed } ?: return
        val title = info.title.orEmpty()
        val body = info.body.orEmpty()
        val moreInfoUrl = info.link.orEmpty()
        // The read-more text exists only when a link exists, while moreInfoUrl falls back to an
        // empty string.
        val moreInfo = info.link?.let { context.getString(R.string.common_action_read_more) }
        // Closing the notice opens a dialog with the same title, body and the raw link, which may
        // be null.
        val message = InlineMessageFactory.buildPermanentErrorMessage(
            title = title,
            body = body,
            moreInfoUrl = moreInfoUrl,
            moreInfoText = moreInfo,
            onNoticeClosed = { view.showDialog(title, body, info.link) }
        )
        // The whole list becomes one InlineMessages item.
        view.showPendingAccounts(listOf(SavingsItem.InlineMessages(listOf(message))))
    }

    /**
     * Both actions depend on URLs set by onStarted; if the URL is still null, or the action is any
     * other, nothing happens.
     */
    override fun onSavingsAction(action: SavingsAction) {
        if (action == SavingsAction.MonthlySavingsMFE) {
            monthlySavingsUrl?.let {
                view.showError(
                    R.string.secondary_action_monthly_savings,
                    it
                )
            }
        } else if (action == SavingsAction.MovePensionToSeb) {
            movePensionUrl?.let {
                view.showError(R.string.secondary_action_move_pension, it)
            }
        }
    }

    override fun showInlineMessage(message: InlineMessage) {
        // Removes the stored savings session messages and clears infoMessage so the next render is
        // no longer short-circuited by a closed message.
        removeInfoMessages(SessionMessageType.SAVINGS)
        infoMessage = null
        // Nothing is re-rendered if no overview response has arrived yet.
        presenterScope.launch {
            // Re-renders once from the newest overview response already shown.
            lastResponse?.let { response ->
                renderSavings(
                    response
                )
            }
        }
    }

    override fun refreshSavings() {
        // A closed tab shows its message again instead of refreshing; otherwise model.refresh runs
        // in presenterScope and nothing is rendered here directly.
        val infoMessage = infoMessage.takeIf { it?.type == MasInfoMessageType.closed }
        if (infoMessage != null) onSavingsTabClosed()
        else presenterScope.launch { model.refresh() }
    }

    override fun shouldShowOnboarding(): Boolean = model.isOverviewEmpty()

    override fun onViewStarted() = onStarted()

    /** Renders while the view is there: its collections run in the started scope, which the view's stop cancels. */
    override fun onStarted() {
        // The outer coroutine starts the children and waits on fetchInfoMessages; the children run
        // concurrently, so URL fetch, overview renders and info message can finish in any order.
        startedScope.launch {
            startedScope.launch {
                val rawFinancialUrls = model.fetchSummary()
                if (rawFinancialUrls is Result.Success) {
                    val financialUrls = rawFinancialUrls.data
                    // Initialises the environment instance if needed
                    EnvironmentInfo.getInstance()
                    // Funds and market-overview links are kept only outside the youth app and demo
                    // mode; the other three only when savingsActionsEnabled.
                    if (!BuildConfigUtil.isYouthApp && !DemoMode.isEnabled()) {
                        fundsUrl = financialUrls.fundListUrl
                    }

                    EnvironmentInfo.getInstance()
                    if (!BuildConfigUtil.isYouthApp && !DemoMode.isEnabled()) {
                        fundsInfoUrl = financialUrls.marketOverviewUrl
                    }

                    if (BuildConfigUtil.savingsActionsEnabled) {
                        fundsDocumentUrl = financialUrls.openCustodyAccountUrl
                        monthlySavingsUrl = financialUrls.monthlySavingsUrl
                        movePensionUrl = financialUrls.movePensionToSeb
                    }
                }

                // A failed fetch is only logged; the URL fields keep their previous values.
                if (rawFinancialUrls is Result.Error) {
                    val financialUrls = rawFinancialUrls.data
                    val error = rawFinancialUrls.exception
                    TimberLogger.error(error, "Error while fetching financial urls")
                }
            }

            startedScope.launch {
                // Each response is stored before rendering so re-renders from showInlineMessage
                // and the recommendations collection reuse it.
                model.observeOverviewItems().collect {
                    lastResponse = it
                    renderSavings(it)
                }
            }
            fetchInfoMessages()
            startedScope.launch {
                // Null responses are skipped; each non-null one re-renders lastResponse in a new
                // child coroutine.
                model.observeRecommendations().collect { response ->
                    response?.let {
                        startedScope.launch {
                            // The newest response again: a new observation's first response may be older than the one shown.
                            lastResponse?.let {
                                renderSavings(
                                    it
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun isDeepLinkHandled(s: String): Boolean {
        // Matches the deep link against the savings groups from the last render after applying the
        // preferences.
        return containsAccountId(s, savings.applyPreferences(preferences))
    }

    /**
     * Initialised during construction after the fields above; renderSavings hands it to each
     * factory.
     */
    private val adapterListener = object : SavingsOverviewAdapterListener {
        override fun onViewMoreClick() {
            // Shows the empty state at once, then refreshes, or shows the closed message if the
            // tab is closed.
            view.showEmptyState()
            refreshSavings()
        }
    }
}
