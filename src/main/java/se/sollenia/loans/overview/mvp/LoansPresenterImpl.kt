/*
 * Drives the loans overview screen by turning loan results from the model into lists of adapter
 * items for the view. On start it first loads an info message, then collects the private or
 * company loans flow, depending on the build flavor. A flavor-specific factory builds the items,
 * and shared helpers choose which ones to show for success, loading and error. The stored info
 * message is read by every render: a closed-type message replaces the whole list, and dismissing
 * it clears the field and renders again. An Idle result starts a refresh through the model.
 */
package se.sollenia.loans.overview.mvp

import android.content.Context
import app.core.EnvironmentInfo
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import loandata.CompanyLoans
import loandata.PrivateLoans
import messages.InlineMessageContent
import app.presenter.MvpPresenter
import app.presenter.presenterScope
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.common.ui.inlinemessage.InlineMessageFactory
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.lib.domain.model.result.errorOrNull
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.session.SessionMessageType
import se.sollenia.loans.overview.adapters.AbstractLoansOverviewAdapterItemFactory
import se.sollenia.loans.overview.adapters.CompanyLoansAdapterItemFactory
import se.sollenia.loans.overview.adapters.LoansOverviewAdapter.Item
import se.sollenia.loans.overview.adapters.LoansOverviewListener
import se.sollenia.loans.overview.adapters.PrivateLoansAdapterItemFactory
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.model.mas.adapter.model.MasInfoMessageType
import se.sollenia.ungdom.R
import usecase.GetSessionUseCase
import usecase.RemoveInfoMessagesUseCase
import util.addIf
import java.math.BigDecimal

class LoansPresenterImpl constructor(
    model: LoansModel,
    private val preferences: SebPreferences,
    private val engineeringPreferences: EngineeringPreferences,
    private val context: Context,
    private val removeInfoMessages: RemoveInfoMessagesUseCase,
    private val getSession: GetSessionUseCase,
) : MvpPresenter<LoansView, LoansModel>(model),
    LoansPresenter {

    /**
     * Set in onStart before any result is rendered and cleared in onMessageDismissed; each render
     * helper passes it to the factory, and a closed type sends both result handlers to
     * showTabClosed instead.
     */
    private var masInfoMessage: InlineMessageContent? = null
    /**
     * Nothing in this class assigns it, so reading it before it is set elsewhere throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var connectedProviders: List<ConnectedTinkProvider>

    override fun onStart() {
        presenterScope.launch {
            // Loaded before collecting starts, so the first emitted result is already rendered
            // with the current message; collect then suspends for as long as presenterScope is
            // active.
            masInfoMessage = model.getMasInfoMessage()

            when (BuildConfigUtil.Flavor.current()) {
                BuildConfigUtil.Flavor.PRIVATE -> privateLoansFlow.collect { handlePrivateResult(it) }
                BuildConfigUtil.Flavor.COMPANY -> companyLoansFlow.collect { handleCompanyResult(it) }
                // The youth flavor renders nothing from this presenter.
                BuildConfigUtil.Flavor.YOUTH -> {}
            }
        }
    }

    override fun onMessageDismissed(message: InlineMessage) {
        removeInfoMessages(SessionMessageType.LOANS)
        // With the field null, the closed-type check in the handlers no longer applies and
        // factories receive no message.
        masInfoMessage = null

        // The trailing .let {} makes this when an expression, so the compiler demands a branch for
        // every Flavor value.
        when (BuildConfigUtil.Flavor.current()) {
            BuildConfigUtil.Flavor.PRIVATE -> privateLoansFlow.value.let(::handlePrivateResult)
            BuildConfigUtil.Flavor.COMPANY -> companyLoansFlow.value.let(::handleCompanyResult)
            BuildConfigUtil.Flavor.YOUTH -> {}
        }.let {}
    }

    /**
     * A getter, so each access calls model.getCompanyLoans() again and builds a new StateFlow that
     * runs upstream only while subscribed and holds Result.Idle until its first emission.
     */
    private val companyLoansFlow: StateFlow<Result<CompanyLoans>>
        get() = model.getCompanyLoans()
            .stateIn(
                scope = presenterScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = Result.Idle,
            )

    override fun refreshLoans() {
        presenterScope.launch { model.refreshLoans() }
    }

    /**
     * Rebuilt on every access in the same way as companyLoansFlow.
     */
    private val privateLoansFlow: StateFlow<Result<PrivateLoans>>
        get() = model.getPrivateLoans()
            .stateIn(
                scope = presenterScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = Result.Idle,
            )

    private fun showErrorItems(factory: AbstractLoansOverviewAdapterItemFactory?, exception: Exception?) {
        // Login-needed and invalid-session errors hand control to the view and render no list.
        if (exception is MasError &&
            (exception.errorCode == MasErrorCode.loginNeeded || exception.errorCode == MasErrorCode.invalidSession)
        ) {
            view.onSessionExpired()
            return
        }
        val inlineMessage = factory?.createInlineMessageItem(masInfoMessage, exception)
        val navigator = factory?.createNavigationItem()
        val thirdParties = factory?.createLoanItems()
        val description = factory?.createFooterItem()

        view.showError(mutableListOf<Any>().apply {
            addIf(inlineMessage, inlineMessage != null)
            // The navigation item is added only when it has entries, and the footer only when at
            // least one loan item exists.
            addIf(navigator, navigator != null && !navigator.items.isEmpty())
            addAll(thirdParties.orEmpty())
            addIf(description, description != null && thirdParties != null && thirdParties.isNotEmpty())
        })
    }

    /**
     * Renders the loading state; the exception comes from errorOrNull on a Loading result.
     */
    private fun showResultItems(factory: AbstractLoansOverviewAdapterItemFactory?, exception: Exception?) {
        val inlineMessage = factory?.createInlineMessageItem(masInfoMessage, exception)
        // Placeholder summary, built only when a factory exists.
        val section = factory?.let { Item.SummaryItem(true, null, BigDecimal.ZERO) }
        val third = factory?.createSummaryItem()
        val fourth = factory?.createNavigationItem()
        val five = factory?.createLoanItems()

        view.showLoading(mutableListOf<Any>().apply {
            addIf(inlineMessage, inlineMessage != null)
            // With no exception, navigation is added if it has entries and exactly one summary
            // appears: the factory's, or the placeholder when createSummaryItem returns null. With
            // an exception, neither navigation nor a summary is added.
            addIf(fourth, exception == null && fourth != null && !fourth.items.isEmpty())
            addIf(section, exception == null && third == null)
            addIf(third, exception == null && third != null)
            addAll(five.orEmpty())
        })
    }

    private fun showSuccessItems(factory: AbstractLoansOverviewAdapterItemFactory?) {
        val inlineMessage = factory?.createInlineMessageItem(masInfoMessage, null)
        val cardsHeader = factory?.createSummaryItem()
        val navigator = factory?.createNavigationItem()
        val creditCards = factory?.createLoanItems()
        val thirdParties = factory?.createFooterItem()

        view.showContent(mutableListOf<Any>().apply {
            addIf(inlineMessage, inlineMessage != null)
            addIf(navigator, navigator != null && !navigator.items.isEmpty())
            // If empty state is disabled in engineering preferences, an empty loan list takes the
            // else branch and shows just the header.
            if (creditCards.isNullOrEmpty() && !engineeringPreferences.isEmptyStateDisabled()) {
                // EmptyItem is added only when a factory exists.
                factory?.let {
                    add(Item.EmptyItem)
                }
                // Makes sure the environment singleton is created
                EnvironmentInfo.getInstance()
                if (!BuildConfigUtil.isPersonalisedContentDisabled) {
                    val content = factory?.personalisedContent
                    content?.let { add(Item.PersonalisedContentItem(it)) }
                }
            } else {
                addIf(cardsHeader, cardsHeader != null)
                addAll(creditCards.orEmpty())
                addIf(thirdParties, thirdParties != null && creditCards != null && creditCards.isNotEmpty())
            }
        })
    }

    private fun handleCompanyResult(result: Result<CompanyLoans>) {
        if (masInfoMessage?.type == MasInfoMessageType.closed) {
            showTabClosed()
        } else {
            // Built for every result, including Idle, from whatever data dataOrNull yields.
            val factory = CompanyLoansAdapterItemFactory(result.dataOrNull(), adapterListener, context)
            // Idle means nothing has loaded yet, so it starts a refresh rather than rendering.
            when (result) {
                is Result.Success -> showSuccessItems(factory)
                is Result.Loading -> showResultItems(factory, result.errorOrNull())
                is Result.Error -> showErrorItems(factory, result.exception as? Exception)
                is Result.Idle -> refreshLoans()
                else -> {}// do nothing
            }
        }
    }

    /**
     * Shows only when the message type is closed; otherwise nothing is rendered.
     */
    private fun showTabClosed() {
        masInfoMessage?.takeIf { it.type == MasInfoMessageType.closed }?.let {
            // The read-more action label is passed only when the message has a link; without one
            // it is null.
            val message = InlineMessageFactory.createMessage(
                it.title.orEmpty(),
                it.text.orEmpty(),
                it.link.orEmpty(),
                if (it.link == null) null else context.getString(R.string.common_action_read_more),
            ) {
                adapterListener.onMasInfoMessageClicked(it)
            }
            // Replaces the whole list with this single message.
            view.showContent(listOf(Item.InlineMessageItem(listOf(message))))
        }
    }

    /**
     * Item callbacks from the adapter route back into this presenter's refresh and into the view.
     */
    private val adapterListener: LoansOverviewListener = object : LoansOverviewListener {
        override fun onRefreshClicked() {
            refreshLoans()
        }

        override fun onMasInfoMessageClicked(masInfoMessage: InlineMessageContent) {
            view.openMasInfoMessage(masInfoMessage.title.orEmpty(), masInfoMessage.text.orEmpty(), masInfoMessage.link)
        }
    }

    private fun handlePrivateResult(result: Result<PrivateLoans>) {
        if (masInfoMessage?.type == MasInfoMessageType.closed) {
            showTabClosed()
        } else {
            val factory = getPrivateLoansFactory(result)
            // Used as a statement, so no else branch is needed; an Idle result gets a null factory
            // and only triggers refreshLoans.
            when (result) {
                is Result.Success -> showSuccessItems(factory)
                is Result.Loading -> showResultItems(factory, result.errorOrNull())
                is Result.Error -> showErrorItems(factory, result.exception as? Exception)
                is Result.Idle -> refreshLoans()
            }
        }
    }

    /**
     * Returns null for any other Result, such as Idle; getSession() is called again each time a
     * factory is built.
     */
    private fun getPrivateLoansFactory(result: Result<PrivateLoans>): AbstractLoansOverviewAdapterItemFactory? =
        when (result) {
            is Result.Error, is Result.Loading, is Result.Success -> PrivateLoansAdapterItemFactory(
                result.dataOrNull(),
                adapterListener,
                preferences,
                context,
                getSession()
            )

            else -> null
        }
}
