/*
 * Builds the accounts overview list from the model's account groups, Tink status and one-liner
 * flows, and pushes the finished list to the view. onStarted combines those three flows with a
 * replayed refresh signal, and each combined value runs setViewState, which rebuilds the whole
 * item list in a fixed order. User events such as quick transfer selection, message dismissal and
 * provider changes only update presenter state (quickTransferState, infoMessage, highlights,
 * connectedProviders) and then emit into the refresh signal, so the list is rebuilt from the
 * latest model values. A closed accounts info message stops setViewState early and makes
 * fetchAccounts show only that message.
 */
package se.sollenia.accounts.overview.p27.mvp

import android.content.Context
import accounts.AccountGroupsContent
import features.FeatureFlags
import items.AccountItem
import items.AccountsOverviewItem
import items.CardTripletsItem
import items.InlineMessageResult
import items.OneLinersItem
import me.AccountItemAction
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import logging.Logger
import messages.InlineMessageContent
import messages.CompanyMessage
import messages.InfoMessage
import app.presenter.MvpPresenter
import app.presenter.presenterScope
import presenter.viewScope
import app.prefs.NotificationPrefs
import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapterItemFactory
import se.sollenia.accounts.overview.oneliners.NewOneLinersState
import se.sollenia.accounts.overview.p27.adapter.P27AccountsAdapterItemFactory
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.deeplinking.waitingactions.CardAction
import se.sollenia.common.deeplinking.waitingactions.TinkAction
import se.sollenia.common.deeplinking.waitingactions.WaitingAction
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.common.ui.inlinemessage.InlineMessageFactory
import se.sollenia.common.ui.inlinemessage.InlineMessageHandler
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.domain.model.accounts.AccountGroup
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.exceptionOf
import se.sollenia.lib.domain.model.result.dataOrThrow
import se.sollenia.lib.domain.model.result.unwrap
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.session.SessionMessageType
import se.sollenia.lib.domain.tink.TinkStatus
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.model.mas.adapter.model.MasInfoMessageType
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem
import se.sollenia.personalisedcontent.model.PersonalisedContentUtils
import se.sollenia.ungdom.R
import usecase.GetSessionUseCase
import usecase.RemoveInfoMessagesUseCase

/**
 * Implementation of [P27AccountsOverviewView], the presenter contract of the P27 overview.
 */
class P27AccountsOverviewPresenterImpl(
    model: P27AccountsOverviewModel,
    private val context: Context,
    private val preferences: SebPreferences,
    private val engineeringPreferences: EngineeringPreferences,
    private val pushPreferences: NotificationPrefs,
    private val removeInfoMessages: RemoveInfoMessagesUseCase,
    private val getSession: GetSessionUseCase
) : MvpPresenter<P27AccountsOverviewUi, P27AccountsOverviewModel>(model),
    P27AccountsOverviewView {

    /**
     * Set only through onConnectedProvidersChanged; the private hasProvider() reads it inside
     * runCatching, so before the first call it counts as having no providers.
     */
    private lateinit var connectedProviders: List<ConnectedTinkProvider>
    /**
     * Loaded by fetchInfoMessages and cleared when the message is dismissed; a message of type
     * closed blocks the account list and disables swipe refresh.
     */
    private var infoMessage: InfoMessage? = null
    /**
     * Number of message-like items (one-liners, card triplets, inline message results) in the last
     * successful render, compared against the next one.
     */
    private var previousItemCount: Int = 0
    /**
     * Groups from the latest render, used by isOwnAccount and onPileDropped to look accounts up
     * without asking the model.
     */
    private var accountGroups: List<AccountGroup> = emptyList()
    /**
     * The list last built by setViewState, in the same order it was sent to the view, so its
     * indices are valid scroll positions.
     */
    private var items: List<AccountsOverviewItem> = emptyList()
    /**
     * Account numbers whose details should open highlighted; each entry is consumed by the first
     * click on that account.
     */
    private val highlightedAccounts = LinkedHashMap<String, Boolean>()
    /**
     * True while the latest account result was Loading; returned by isLoading().
     */
    private var loading = false

    private val quickTransferListener = object : AccountItem.Account.AccountsHighlightHandler {
        override fun getNextQuickTransfer() {
            // Without connected providers there is nothing to fetch, so the highlight set stays as
            // it is and no refresh runs.
            if (hasProvider()) {
                // The set lives inside the current quick transfer state, and copy() keeps the same
                // set instance, so this clears it for every copy made from it.
                quickTransferState.highlightAccountBalanceIds.clear()
                triggerRefresh()
            }
        }
    }

    private val inlineMessageListener = object : InlineMessageHandler {

        // Dismissing an inline message forces a server refresh of the accounts.
        override fun clear() {
            fetchAccounts(true)
        }

        override fun show(companyMessage: CompanyMessage) {
            view.showWarning(
                companyMessage.title,
                companyMessage.message,
                companyMessage.buttonLabel
            )
        }
    }

    /**
     * Lazy, so getSession() runs on the first render rather than at construction.
     */
    private val itemFactory: P27AccountsAdapterItemFactory
            by lazy {
                P27AccountsAdapterItemFactory(
                    context,
                    inlineMessageListener,
                    preferences,
                    pushPreferences,
                    engineeringPreferences,
                    quickTransferListener,
                    getSession()
                )
            }

    /**
     * Read by createAccountItems on every render; it is replaced by a new instance or a copy
     * whenever quick transfer input changes.
     */
    private var quickTransferState = P27QuickTransferState()

    // Emitting re-runs the combined view state in onStart.
    private val refreshChannel = MutableSharedFlow<Unit>(replay = 1)

    override fun onStarted() {
        viewScope.launch {
            // combine emits only after every input has emitted once; emitting here first, with
            // replay 1, means refreshChannel never holds back the first combined value.
            refreshChannel.emit(Unit)

            // Awaited before collecting starts, so the first setViewState already sees a closed
            // info message.
            if (!BuildConfigUtil.alwaysLocked) {
                fetchInfoMessages()
            }

            model.getAccountGroups(false)
            // collect suspends for as long as viewScope lives, and each value from any of the four
            // flows renders the list again.
            combine(
                model.accountGroupsState,
                model.tinkState,
                model.oneLinersState,
                refreshChannel
            ) { result, tinkResult, oneLinerState, _ ->
                setViewState(result, tinkResult, oneLinerState)
            }.collect()
        }
    }

    private suspend fun fetchInfoMessages() {
        // fetch any pending info messages
        infoMessage = model.getPendingInfoMessages()
        // Swipe refresh is disabled only for a closed message; a null message leaves it enabled.
        view.setSwipeRefreshViewEnabled(infoMessage?.type != MasInfoMessageType.closed)
    }

    override fun onInlineMessageAction(message: InlineMessage) {
        when (message.kind) {
            // Does the same as hideInlineMessage: drops the accounts message from the session,
            // re-enables swipe refresh (infoMessage is now null) and renders again.
            InlineMessage.Kind.INFO_MESSAGE -> {
                removeInfoMessages(SessionMessageType.ACCOUNTS)
                infoMessage = null
                view.setSwipeRefreshViewEnabled(infoMessage?.type != MasInfoMessageType.closed)
                triggerRefresh()
            }

            InlineMessage.Kind.SME_MESSAGE -> {
                // The model is told first, so the next render is built without the SME message.
                model.onSmeMessageHandled()
                triggerRefresh()
            }

            else -> Unit
        }
    }

    /**
     * A null delay emits at once; for example onQuickTransferCompleted with refreshDelay 300 waits
     * 300 ms before the list is rebuilt.
     */
    private fun triggerRefresh(delayMillis: Long? = 0L) {
        presenterScope.launch {
            if (delayMillis != null) {
                delay(delayMillis)
            }
            refreshChannel.emit(Unit)
        }
    }

    /**
     * Items go in a fixed order: exception or info item, card triplets, one-liners, then either
     * the empty state or header, primary actions, accounts and secondary actions. The Result type
     * then decides which view method receives the list.
     */
    private suspend fun setViewState(
        result: Result<AccountGroupsContent>,
        tinkResult: Result<TinkStatus>?,
        oneLinerState: NewOneLinersState,
    ) {
        if (infoMessage?.type == MasInfoMessageType.closed) {
            // A closed accounts tab message takes precedence over the accounts.
            return
        }

        val accountGroupsContent = result.unwrap()
        // With no content available, stored groups fall back to empty, so isOwnAccount and
        // onPileDropped find nothing.
        accountGroups = accountGroupsContent?.accountGroups ?: emptyList()

        // The account result's error wins; the Tink error is used only when the account result
        // carries none.
        val exception = result.exceptionOf() ?: tinkResult?.exceptionOf()
        // A login-needed or invalid-session error replaces the whole list with the session error,
        // and nothing else is rendered.
        if (exception is MasError &&
            (exception.errorCode == MasErrorCode.loginNeeded || exception.errorCode == MasErrorCode.invalidSession)
        ) {
            view.showSessionError(exception)
            return
        }

        // Company info is asked for only when the model's fetchCompanyInfoFlow is set; a missing
        // isPartial counts as false.
        val accountExceptions = itemFactory.createAccountExceptionItem(
            exception,
            infoMessage,
            if (model.fetchCompanyInfoFlow) model.getAccountsCompanyInfo()?.companyMessage else null,
            accountGroupsContent?.isPartial ?: false
        )

        val cardTriplets = itemFactory.createCardTriplets()

        val oneLiners = itemFactory.createOneLiners(oneLinerState)

        val isLoading = result is Result.Loading
        // Idle counts as loading for the header, because no request has answered yet.
        val isLoadingOrIdle = isLoading || result is Result.Idle

        // Worked cases: Tink disabled gives null; tinkResult null is not Idle, so it gives
        // OverviewState(null, false, null); Loading gives loading true; Idle gives
        // OverviewState(null, true, null).
        val overviewState = if (!BuildConfigUtil.isTinkEnabled) {
            null
        } else if (tinkResult != Result.Idle) {
            AccountsOverviewAdapterItemFactory.OverviewState(
                tinkResult?.unwrap(),
                tinkResult is Result.Loading,
                null
            )
        } else {
            AccountsOverviewAdapterItemFactory.OverviewState(null, true, null)
        }

        val accountsHeader = itemFactory.createAccountsHeader(isLoadingOrIdle, accountGroupsContent, overviewState)

        val groups = accountGroupsContent?.accountGroups ?: emptyList()
        val primaryActions = itemFactory.createPrimaryActions(groups)

        // Returns one list per group; they are flattened into the adapter list below.
        val accountItems = itemFactory.createAccountItems(
            groups,
            quickTransferState,
            accountGroupsContent?.connectedProviders ?: emptyList(),
            isLoading
        )

        val secondaryActions = itemFactory.createSecondaryActions()

        // Adapter order is insertion order here, and scrollToLowBalanceAccount depends on it.
        val adapterItems = ArrayList<AccountsOverviewItem>()
        if (accountExceptions != null) adapterItems.add(accountExceptions)
        if (cardTriplets != null) adapterItems.add(cardTriplets)
        if (oneLiners != null) adapterItems.add(oneLiners)

        // Without accounts (or when forced from engineering settings) personalised content is shown instead.
        val showEmptyState = accountItems.isEmpty() || engineeringPreferences.isEmptyAccountsForced()
        // The empty state needs a Success; while loading or after an error with no accounts, the
        // else branch shows the header instead.
        if (showEmptyState && result is Result.Success<*>) {
            FeatureFlags.getInstance()
            // When alwaysLocked is set, personalised content is never used, so the no-accounts
            // item is shown.
            val personalisedContent =
                if (!BuildConfigUtil.alwaysLocked) accountGroupsContent?.personalisedContent else null
            if (personalisedContent != null) {
                view.showPersonalisedContent(
                    buildList {
                        // The personalised list always starts with the EmptyState entry, followed
                        // by the converted content.
                        add(PersonalisedContentListItem.EmptyState)
                        addAll(PersonalisedContentUtils.toItems(personalisedContent))
                    }
                )
            } else {
                adapterItems.add(itemFactory.createNoAccountsItem())
            }
        } else {
            // Primary and secondary actions are added only when there is at least one account
            // item; for example, loading with zero accounts shows just the header.
            view.hidePersonalisedContent()
            if (accountsHeader != null) adapterItems.add(accountsHeader)
            if (primaryActions != null && accountItems.isNotEmpty()) adapterItems.add(primaryActions)
            adapterItems.addAll(accountItems.flatten())
            secondaryActions?.forEach { action ->
                if (accountItems.isNotEmpty()) adapterItems.add(action)
            }
        }

        items = adapterItems.toList()
        loading = isLoading
        // Only Success stops the swipe spinner and updates previousItemCount.
        if (result is Result.Error) {
            view.showErrorItems(items)
        } else if (isLoading) {
            view.showLoadingItems(items)
        } else if (result is Result.Success<*>) {
            view.setRefreshing(false)
            val messageItemCount = items.filter {
                it is OneLinersItem || it is CardTripletsItem || it is InlineMessageResult
            }.size
            // The second argument is true only when message items grew: previous 1 and now 2 gives
            // true, 2 and 2 gives false, and 2 then 1 gives false.
            view.showItems(items, messageItemCount > previousItemCount)
            previousItemCount = messageItemCount
        } else if (result is Result.Idle) {
            // Idle means nothing has been requested yet, so loading items are shown and groups are
            // requested both directly and through fetchAccounts(false).
            view.showLoadingItems(items)
            model.getAccountGroups(false)
            fetchAccounts(false)
        }
    }

    override fun isLocked(): Boolean = model.isLocked()

    override fun onLockStateChanged(isLocked: Boolean) {
        // Without Tink enabled, lock changes are not passed to the model.
        if (BuildConfigUtil.isTinkEnabled) {
            model.setLocked(isLocked)
        }
    }

    override fun triggerRefreshForMenu() {
        presenterScope.launch {
            // Waits 500 ms before the list is rebuilt.
            delay(500)
            refreshChannel.emit(Unit)
        }
    }

    override fun onQuickTransferCompleted(
        fromAccount: AccountItem.Account?,
        toAccount: AccountItem.Account?,
        refreshDelay: Long?
    ) {
        // Keeps the selection and highlights, records the transfer pair and clears the server
        // request flag.
        quickTransferState = quickTransferState.copy(
            transferFromAccount = fromAccount,
            transferToAccount = toAccount,
            isNewServerRequestNeeded = false
        )
        triggerRefresh(refreshDelay)
    }

    override suspend fun getTinkifiedAccountForDetailsDeeplink(waitingAction: WaitingAction) {
        // Card actions and payment actions give an account id, except LowBalance, which gives
        // null; any other action gives null.
        val accountId = when (waitingAction) {
            is CardAction -> waitingAction.accountId

            is TinkAction.Payment -> {
                if (waitingAction is TinkAction.Payment.LowBalance) null else waitingAction.accountId
            }

            else -> null
        }

        // Searches the non-local accounts first and falls back to the local ones; if neither
        // matches, no details screen opens.
        val targetTinkAccount = findMatchingTinkAccountFromTinkifiedAccounts(accountId, false)
            ?: findMatchingTinkAccountFromTinkifiedAccounts(accountId, true)

        targetTinkAccount?.let { account ->
            view.openAccountDetails(account, waitingAction)
        }
    }

    private suspend fun findMatchingTinkAccountFromTinkifiedAccounts(
        accountId: String?,
        searchOnLocalAccounts: Boolean
    ): TinkifiedAccount? {
        val accounts = model.getTinkifiedAccounts(searchOnLocalAccounts).unwrap()
        // The match key is the Tink account's id when there is one, otherwise the account's own id
        // value.
        return accounts?.firstOrNull { (it.tinkAccount?.id ?: it.id.value) == accountId }
    }

    override fun onQuickTransferAnimationComplete() {
        // Clears the server request flag and rebuilds after the same 500 ms wait as
        // triggerRefreshForMenu.
        quickTransferState = quickTransferState.copy(isNewServerRequestNeeded = false)
        presenterScope.launch {
            delay(500)
            refreshChannel.emit(Unit)
        }
    }

    override fun fetchAccounts(forceRefresh: Boolean) {
        if (infoMessage?.type == MasInfoMessageType.closed) {
            // A local val is used because infoMessage is a var, so a smart cast would not hold
            // inside the click lambda below.
            val message = infoMessage
            if (message != null && message.type == MasInfoMessageType.closed) {
                val readMoreLink = message.denyText
                val inlineMessage = InlineMessageFactory.create(
                    message.titleText.orEmpty(),
                    message.contentText.orEmpty(),
                    readMoreLink ?: "",
                    if (readMoreLink != null) context.getString(R.string.common_action_read_more) else null
                ) { view.openInfoMessageLink(message) }
                val remoteMessage = InlineMessageResult(listOf(inlineMessage))
                // The closed message becomes the only item in the list, and the growth flag is
                // false.
                view.showItems(listOf(remoteMessage), false)
            }
        } else {
            viewScope.launch {
                // A forced refresh first updates the accounts state. Overview visibility then
                // follows the same flag, and the new groups arrive through the flows collected in
                // onStarted.
                if (forceRefresh) {
                    model.updateAccountsState(forceRefresh)
                }
                model.setOverviewVisible(forceRefresh)
                model.getAccountGroups(forceRefresh)
            }
        }
    }

    override suspend fun highlightAccountBalance() {
        // Unlike the vararg overload, this touches neither the highlight map nor the quick
        // transfer highlights.
        model.setOverviewVisible(true)
    }

    /**
     * Null title or body shows as an empty string.
     */
    override fun showInlineMessageError(masInfoMessage: InlineMessageContent) {
        view.showWarning(masInfoMessage.title ?: "", masInfoMessage.body
            ?: "", masInfoMessage.link)
    }

    override fun onQuickTransferSelected(quickTransfer: AccountItem.Account?, isNewServerRequestNeeded: Boolean) {
        // A disabled account counts as no selection, and the analytics event is tracked only for
        // that empty selection.
        val effectiveQuickTransfer =
            if (quickTransfer == null || quickTransfer.isDisabled) null else quickTransfer
        if (effectiveQuickTransfer == null) {
            AnalyticsTracker.trackEvent("BANK_QUICK_TRANSFER_VISIBLE", "quick transfer", emptyMap())
        }
        // A new state is built from defaults, so expanded, dragged and transfer fields and the
        // highlight set are dropped; only the previous selection is carried over.
        quickTransferState = P27QuickTransferState(
            selectedAccount = effectiveQuickTransfer,
            previousSelectedAccount = quickTransferState.selectedAccount,
            isNewServerRequestNeeded = isNewServerRequestNeeded
        )
        triggerRefresh()
    }

    // Nothing builds piles yet (AccountItemAction.Pile); the pile's account is found by its id.
    override fun onPileDropped(pile: AccountItemAction.Pile, isNewServerRequestNeeded: Boolean) = onQuickTransferSelected(
        accountGroups.flatMap { it.accounts }.firstOrNull { it.id.value == pile.accountId }?.let { AccountItem.Account(it, pile.number) },
        isNewServerRequestNeeded)

    override fun reload() {
        // Rebuilds from the current model values without fetching; reload(true) goes through
        // fetchAccounts instead.
        triggerRefresh()
    }

    override fun reload(force: Boolean) = fetchAccounts(force)

    override fun updateProviders() = updateOrMigrateProviders()

    override fun onSummationTypeChanged() = triggerRefresh()

    override fun onAnimationsFinished() = onQuickTransferAnimationComplete()

    override fun onAccountImageChanged() = triggerRefresh()

    override fun connectedProviders() = connectedProviders

    override fun onAccountsUpdated() {
        triggerRefresh()
    }

    override fun onConnectedProvidersChanged(providers: List<ConnectedTinkProvider>) {
        // Stored before the refresh so that hasProvider() already sees the new list during the
        // render.
        connectedProviders = providers
        triggerRefresh()
    }

    override fun scrollToLowBalanceAccount(lowBalance: TinkAction.Payment.LowBalance) {
        val accountId = lowBalance.accountId
        // Compares against accountNumber only, within the list sent by the last render.
        val position = items.indexOfFirst { item ->
            item is AccountItem.Account && item.accountNumber == accountId
        }
        if (position != -1) {
            view.scrollToPosition(position)
        } else {
            Logger.debug("Scrolling waiting action required, but no account found in list - AccountID: $accountId")
        }
    }

    override fun isOwnAccount(accountNumber: String): Boolean {
        // Only internal accounts (by their details) and cards (by their account number) can match;
        // other account kinds never count as own.
        return accountGroups
            .flatMap { it.accounts }
            .any { account ->
                account is TinkifiedAccount.Internal.Account && account.details.accountNumber == accountNumber ||
                        account is TinkifiedAccount.Internal.Card && account.card.accountNumber == accountNumber
            }
    }

    override fun highlightAccountBalance(vararg ids: String) {
        // The map is replaced, but the ids are added to the quick transfer set, where earlier ids
        // remain until the set is cleared or the state is rebuilt.
        highlightedAccounts.clear()
        ids.forEach { highlightedAccounts[it] = true }
        quickTransferState.highlightAccountBalanceIds.addAll(ids)
        viewScope.launch {
            refreshChannel.emit(Unit)
        }
    }

    override fun onAccountClicked(item: AccountItem) {
        val view = this.view
        val tinkId = item.tinkifiedId
        val accountNumber = item.accountNumber
        var shouldShow = false
        // Updating an existing key is not a structural change, and the loop stops right after it.
        // For example, after highlightAccountBalance("A"), the first click on A passes true and
        // the second passes false.
        for ((key, isHighlighted) in highlightedAccounts) {
            if (key == accountNumber && isHighlighted) {
                highlightedAccounts[key] = false
                shouldShow = true
                break
            }
        }
        view.showAccountDetails(tinkId, shouldShow)
    }

    override fun updateOrMigrateProviders() {
        // Nothing runs while detached, because the result is delivered through view.
        if (!isAttached) {
            return
        }

        viewScope.launch {
            // Check which provider that needs to be migrated
            val pendingMigrations = try {
                model.getPendingMigrations().dataOrThrow()
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Exception) {
                Logger.error(ex, "Get pending migrations failed")
                emptyList()
            }

            if (pendingMigrations.isEmpty()) {
                view.showProvidersUpToDate()
            } else {
                // Only the first pending migration is offered at a time.
                view.showProviderMigration(pendingMigrations.first())
            }
        }
    }

    override fun resetQuickTransfer() {
        // Resets every field to its default, including a fresh empty highlight set.
        quickTransferState = P27QuickTransferState()
    }

    override fun showEmptyState() = view.showNoAccountsMessage()

    override fun hideLoading() = view.setLoading(false)

    override fun hideProgress() = view.setLoading(false)

    override fun setTinkEnabled(enabled: Boolean) = view.setTinkVisible(enabled)

    override fun showLowBalance(toLow: TinkAction.Payment.LowBalance) = scrollToLowBalanceAccount(toLow)

    /**
     * The id is wrapped as an account id before the view marks it selected.
     */
    override fun openCashAccount(accountId: String, selected: Boolean) = view.setAccountSelected(TinkifiedAccount.Id.Account(accountId), selected)

    // The rest of the screen contract, handed on to the list and the calls above.
    private fun hasProvider() = runCatching { connectedProviders }.getOrNull()?.isNotEmpty() == true

    /** A provider's address names the provider (its name) it links to. */
    override fun hasProvider(url: String) = hasProvider() && connectedProviders.any { url.contains(it.provider.name) }

    override fun isLoading() = loading

    override fun showProgress(animate: Boolean) = view.setLoading(true)

    override fun showConnectedProviders(providers: List<ConnectedTinkProvider>) = onConnectedProvidersChanged(providers)

    /**
     * Each message goes on its own line in one warning, with no title or link.
     */
    override fun showErrors(vararg errors: String) = view.showWarning(null, errors.joinToString("\n"), null)

    /**
     * The list is replaced with a single inline message item, and the growth flag is false.
     */
    override fun showInlineMessage(message: InlineMessage) = view.showItems(listOf(InlineMessageResult(listOf(message))), false)

    /** Dismissing the accounts info message removes it from the session, as its action does. */
    override fun hideInlineMessage() {
        removeInfoMessages(SessionMessageType.ACCOUNTS)
        infoMessage = null
        // infoMessage has just been set to null, so swipe refresh is always re-enabled here.
        view.setSwipeRefreshViewEnabled(infoMessage?.type != MasInfoMessageType.closed)
        triggerRefresh()
    }

    override suspend fun handleWaitingAction(waitingAction: WaitingAction) = getTinkifiedAccountForDetailsDeeplink(waitingAction)

    override fun showDetails(account: AccountItemAction) {
        // Matches the account number, or the tinkified id when there is no number, against the
        // last rendered items; with no match nothing happens.
        items.firstOrNull { it is AccountItem && (it.accountNumber ?: it.tinkifiedId.value) == account.accountId }?.let { onAccountClicked(it as AccountItem) }
    }

    override fun setSelected(accountId: AccountItemAction.Id, selected: Boolean) = openCashAccount(accountId.value, selected)

    /**
     * Clearing all pending highlights makes later clicks open details without a highlight.
     */
    override fun clearDetails() = highlightedAccounts.clear()

    override fun openCards() = view.openCardList()

    // Nothing calls these two on the P27 screen: its quick transfer runs on the account cards.
    override fun showTransferDialog(fromAccountId: AccountItemAction.Id, toAccountId: AccountItemAction.Id, amount: Long?) = Unit

    override fun navigateToTransfer() = Unit

}
