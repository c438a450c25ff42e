/*
 * Drives the accounts overview screen: it pulls account, Tink and one-liner data from the model,
 * turns the latest state into an ordered list of adapter items and hands that list to the view.
 * onStarted launches collectors on the model's flows, and each emission calls refreshViewState,
 * which reads the current account and Tink states and passes them through renderState to
 * buildAdapterItems. User actions either change the account filter or the cached info message and
 * then re-render, or they call show, which reloads accounts through the model. The one-liner data,
 * filter, cached groups and info message are mutable fields shared by these coroutines, so what
 * gets drawn depends on what has arrived by the time of each render.
 */
package se.sollenia.accounts.overview.mvp

import android.content.Context
import java.math.BigDecimal
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter.AdapterItem
import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapterItemFactory
import se.sollenia.accounts.overview.adapter.AccountsSummationAdapter
import se.sollenia.accounts.overview.adapter.AccountsSummationAdapter.AccountsSummationState
import se.sollenia.accounts.overview.adapter.createAccountItems
import se.sollenia.accounts.overview.adapter.createInfoMessagesSection
import se.sollenia.accounts.overview.adapter.expensesSummary
import se.sollenia.accounts.overview.adapter.OneLinerItems
import se.sollenia.accounts.overview.oneliners.AccountsOverviewOneLinerData
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.common.ui.inlinemessage.InlineMessageFactory
import se.sollenia.common.ui.inlinemessage.InlineMessageHandler
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.util.containsAccountId
import se.sollenia.core.app.util.CardAccount
import se.sollenia.core.app.util.CashAccount
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.dap.repository.NavigationRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.getExceptionOrNull
import se.sollenia.lib.domain.model.result.dataOrThrow
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.session.SessionMessageType
import se.sollenia.lib.domain.tink.TinkStatus
import se.sollenia.model.mas.adapter.account.IkfSekAccount
import se.sollenia.model.mas.adapter.account.IkpSekAccount
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.model.mas.adapter.model.MasInfoMessageType
import se.sollenia.model.mas2.Mas2Account
import se.sollenia.notifications.PushMessagingManager
import se.sollenia.quicktransfer.util.QuickTransferAvailability
import se.sollenia.ungdom.R
import accountentry.AccountEntries
import app.util.Formats
import accountentry.TinkAccountEntry
import app.core.EnvironmentInfo
import logging.TimberLogger
import overviewdata.AccountsData
import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import app.prefs.NotificationPrefs
import result.OtpResult
import resource.dataOrNull
import resource.errorOrNull
import messages.CompanyMessage
import session.InfoMessage
import session.QuickTransferConfig
import app.account.AccountSummary
import usecase.GetSessionUseCase
import usecase.RemoveInfoMessagesUseCase

class AccountsOverviewPresenterImpl(
    model: AccountsOverviewModel,
    context: Context,
    preferences: SebPreferences,
    engineeringPreferences: EngineeringPreferences,
    dapRepository: NavigationRepository,
    pushPreferences: NotificationPrefs,
    pushMessagingManager: PushMessagingManager,
    removeInfoMessages: RemoveInfoMessagesUseCase,
    getSession: GetSessionUseCase,
    featureEnabled: Boolean
) : MvpPresenter<AccountsOverviewUi, AccountsOverviewModel>(model), AccountsOverviewView {

    /**
     * Constructor arguments are copied into these fields in the init block below, so they must
     * keep this declaration order relative to the initialisers that read them.
     */
    private val context: Context
    private val preferences: SebPreferences
    private val engineeringPreferences: EngineeringPreferences
    private val dapRepository: NavigationRepository
    private val pushPreferences: NotificationPrefs
    private val removeInfoMessages: RemoveInfoMessagesUseCase
    private val getSession: GetSessionUseCase
    /**
     * Groups from the most recent renderState; null until the first render, and read later by
     * hasProvider.
     */
    private var accountGroups: List<AccountSummary>? = null
    /**
     * Set by showErrorMessage and cleared only once a loading render scrolls to that account.
     */
    private var selectedAccountId: String? = null
    /**
     * Cached session info message; a closed type blocks renderState and makes show draw only that
     * message.
     */
    private var infoMessage: InfoMessage? = null
    /**
     * Number of message-type sections in the previous successful render, used to decide whether
     * the view should animate.
     */
    private var previousAccountCount = 0
    private var connectedProviders: List<ConnectedTinkProvider> = emptyList()
    /**
     * Handler passed to the item factory so inline message cards can call back into the presenter.
     */
    private val inlineMessageListener: InlineMessageHandler = object : InlineMessageHandler {
        override fun clear() {
            getView().clearMessages()
            // The label makes this call the presenter's show, so clearing a message reloads
            // accounts and allows a partial result.
            this@AccountsOverviewPresenterImpl.show(false, true)
        }

        override fun show(companyMessage: CompanyMessage) {
            getView().showCompanyMessage(companyMessage.title, companyMessage.message, companyMessage.url)
        }
    }
    /**
     * Lazy so that getSession() runs on first use rather than at construction; its result
     * is captured once for the presenter's lifetime.
     */
    private val itemFactory by lazy {
        AccountsOverviewAdapterItemFactory(
            context,
            inlineMessageListener,
            preferences,
            pushPreferences,
            null,
            engineeringPreferences,
            getSession()
        )
    }
    /**
     * Current selection, expansion, transfer and highlight state; buildAdapterItems passes it to
     * createAccountItems on every render.
     */
    private var accountFilter: AccountFilter = AccountFilter()
    /**
     * Mutable one-liner data written by the fetch and observe coroutines and read by
     * buildAdapterItems at render time.
     */
    private val oneLinerState: AccountsOverviewOneLinerData = AccountsOverviewOneLinerData()

    init {
        this.context = context
        this.preferences = preferences
        this.engineeringPreferences = engineeringPreferences
        this.dapRepository = dapRepository
        this.pushPreferences = pushPreferences
        this.removeInfoMessages = removeInfoMessages
        this.getSession = getSession
    }

    /**
     * Caches the message before updating the tab, so a render triggered later already sees whether
     * the overview is closed.
     */
    private suspend fun fetchInfoMessages() {
        val message = model.fetchInfoMessage()
        infoMessage = message
        getView().setAccountsTabOpen(message?.messageType() != MasInfoMessageType.closed)
    }

    /**
     * Stores the Tink devices in the one-liner state; because the async result is awaited straight
     * away, the fetch still completes before this function returns.
     */
    private suspend fun fetchPushNotificationsOneLiner() {
        val tinkDevicesJob = PresenterScopes.getStartedScope(this).async {
            model.fetchTinkDevices()
        }
        // Makes sure the environment singleton is initialised
        EnvironmentInfo.instance
        oneLinerState.tinkDevices = tinkDevicesJob.await()
    }

    /**
     * Suspends until the savings goal accounts are loaded, so the caller can render only after
     * oneLinerState has them.
     */
    private suspend fun fetchSavingsGoalOneLiner() {
        val savingsGoalJob = PresenterScopes.getStartedScope(this).async {
            model.fetchAccountsThatReachedGoal()
        }
        oneLinerState.accountsThatReachedGoal = savingsGoalJob.await()
    }

    /**
     * Draws nothing while the info message is closed, because show draws that message instead.
     * Session errors end the render early so that no list is shown. Otherwise the branch depends
     * on the result type.
     */
    private fun renderState(state: OtpResult<AccountsData>, tinkState: Result<TinkStatus>?) {
        if (infoMessage?.messageType() != MasInfoMessageType.closed) {
            val data = state.dataOrNull()
            accountGroups = data?.groups
            val error = state.errorOrNull()
            if (error is MasError) {
                // loginNeeded and invalidSession go to the dedicated session error view rather
                // than to the error item list.
                if (error.errorCode == MasErrorCode.loginNeeded || error.errorCode == MasErrorCode.invalidSession) {
                    getView().showSessionError(error)
                    return
                }
            }
            if (state is OtpResult.Error) {
                getView().showErrorItems(buildAdapterItems(state, tinkState, error))
            } else if (state is OtpResult.Loading) {
                val accountId = selectedAccountId
                // Only the first account of the overview is compared with the selected account
                val scrollToAccount = if (accountId != null) {
                    when (val firstAccount = accountGroups?.flatMap { it.accounts }?.firstOrNull()) {
                        null -> false
                        is MasCreditCardAccount -> firstAccount.cards.firstOrNull()?.getAccountId().toString() == accountId
                        else -> firstAccount.getTinkAccount()?.id == accountId
                    }
                } else {
                    false
                }
                // Clearing the id makes the scroll happen once, and later loading renders no
                // longer compare against it.
                if (scrollToAccount) {
                    selectedAccountId = null
                }
                val items = buildAdapterItems(state, tinkState, error)
                getView().showLoadingItems(items, scrollToAccount)
            } else if (state is OtpResult.Success) {
                val view = getView()
                // Tells the view whether any visible group contains an IkfSek, IkpSek or Mas2
                // account.
                view.setHasIkOrMas2Accounts(
                    itemFactory.createAccountGroups(accountGroups).any { group ->
                        group.any { entry ->
                            entry.account() is IkfSekAccount ||
                                entry.account() is IkpSekAccount ||
                                entry.account() is Mas2Account
                        }
                    }
                )
                val items = buildAdapterItems(state, tinkState, error)
                // Counts one-liner, secondary action and inline message sections. For example, if
                // the previous count was 1 and this list has 2 such sections, showItems gets true
                // and the stored count becomes 2.
                val messageSectionCount = items.count {
                    it is AdapterItem.OneLinerSection ||
                        it is AdapterItem.SecondaryActions ||
                        it is AdapterItem.InlineMessagesSection
                }
                getView().showItems(items, messageSectionCount > previousAccountCount)
                previousAccountCount = messageSectionCount
            }
            // Checked separately from the branches above; a stale result refreshes the one-liners
            // and then reloads accounts with a partial result allowed.
            if (state is OtpResult.Stale) {
                fetchOneLiners(false)
                show(false, true)
            }
        }
    }

    /**
     * Each call clears the view's messages first. A closed info message is shown as the only item,
     * with a read more action only when it has a link. Otherwise accounts load in the started
     * scope, and one-liners are refetched only on a forced reload.
     */
    override fun show(forceReload: Boolean, showPartialResult: Boolean) {
        getView().clearMessages()
        if (infoMessage?.messageType() == MasInfoMessageType.closed) {
            val closedMessage = infoMessage
            if (closedMessage != null && closedMessage.messageType() == MasInfoMessageType.closed) {
                val errorMessage = InlineMessageFactory.create(
                    closedMessage.title ?: "",
                    closedMessage.text ?: "",
                    closedMessage.link ?: "",
                    if (closedMessage.link != null) context.getString(R.string.common_action_read_more) else null
                ) {
                    dapRepository.navigateTo(closedMessage.link)
                }
                getView().showItems(
                    listOf(
                        AdapterItem.InlineMessagesSection(
                            listOf(errorMessage)
                        )
                    ), false
                )
            }
        } else {
            if (forceReload) {
                fetchOneLiners(forceReload)
            }
            PresenterScopes.getStartedScope(this).launch {
                fetchAccounts(
                    forceReload,
                    showPartialResult
                )
            }
        }
    }

    /**
     * The model's flows deliver the loaded data, so this only reports completion to the view; on
     * failure the current flow state is drawn instead.
     */
    private suspend fun fetchAccounts(forceReload: Boolean, showPartialResult: Boolean) {
        try {
            model.loadAccounts(forceReload, showPartialResult)
            getView().onAccountsLoaded()
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not swallowed by the general handler
            // below.
            throw e
        } catch (e: Exception) {
            refreshViewState()
        }
    }

    /**
     * Tapping the account that is already selected clears the selection. Any null result, whether
     * passed in or cleared, records the quick transfer visible event. The new filter uses the same
     * account for selection and expansion and keeps no transfer or highlight state.
     */
    override fun showCashAccount(account: CashAccount?, forceReload: Boolean) {
        var account = account
        if (account == accountFilter.selectedAccount) {
            account = null
        }
        if (account == null) {
            val parameters = emptyMap<String, String>()
            AnalyticsTrackers.trackEvent("BANK_QUICK_TRANSFER_VISIBLE", "quick transfer", parameters)
        }
        // forceReload is reused as the expanded flag of the new filter.
        accountFilter = AccountFilter(account, account, isExpanded = forceReload)
        refreshViewState()
    }

    /**
     * Only records the id; the next loading render compares it with the first account to decide
     * whether to scroll.
     */
    override fun showErrorMessage(accountId: String) {
        selectedAccountId = accountId
    }

    /**
     * Keeps the current selection, expansion and highlighted balances, sets the transfer source
     * and target, and passes false as the fifth filter argument.
     */
    override fun showTransfer(account: CashAccount?, targetAccount: CashAccount?) {
        accountFilter =
            AccountFilter(
                accountFilter.selectedAccount,
                accountFilter.expandedAccount,
                account,
                targetAccount,
                false,
                accountFilter.highlightAccountBalanceIds
            )
        refreshViewState()
    }

    /**
     * Changes the current filter's set in place without a render, so the highlights appear on the
     * next refresh.
     */
    override fun showErrors(vararg accountIds: String) {
        accountFilter.highlightAccountBalanceIds.addAll(accountIds)
    }

    /**
     * Dismissing an info message removes the accounts session messages and the cached message
     * before reloading. Dismissing an SME message goes through the model first. Other kinds are
     * ignored.
     */
    override fun showInlineMessage(message: InlineMessage) {
        when (message.kind) {
            InlineMessage.Kind.INFO_MESSAGE -> {
                removeInfoMessages(SessionMessageType.ACCOUNTS)
                infoMessage = null
                getView().setAccountsTabOpen(MasInfoMessageType.closed != null)
                show(false, false)
            }

            InlineMessage.Kind.SME_MESSAGE -> {
                model.dismissSmeMessage()
                show(false, false)
            }

            else -> {}
        }
    }

    /**
     * Has no effect unless Tink is enabled in the build configuration.
     */
    override fun setTinkEnabled(enabled: Boolean) {
        if (BuildConfigUtil.isTinkEnabled) {
            model.setTinkEnabled(enabled)
        }
    }

    /**
     * Replaces the filter with a default one, which also drops the selection, transfer and
     * highlighted balance ids.
     */
    override fun hideLoading() {
        accountFilter = AccountFilter()
    }

    /**
     * Rejects the NPS survey before refreshing the one-liners, all inside one started-scope
     * coroutine.
     */
    override fun showEmptyState() {
        PresenterScopes.getStartedScope(this).launch {
            model.rejectNpsSurvey()
            fetchOneLiners(false)
        }
    }

    /**
     * Messages are cleared right away; the rest of the work runs in the started scope.
     */
    override fun onStarted() {
        getView().clearMessages()
        PresenterScopes.getStartedScope(this).launch { launchStartedWork() }
    }

    /**
     * The observers each launch their own coroutine and return at once. fetchInfoMessages
     * suspends, so the info message is cached before the one-liners are fetched. Youth builds skip
     * it and keep a null message.
     */
    private suspend fun launchStartedWork() {
        observeAccounts()
        if (!BuildConfigUtil.isYouthBuild) {
            fetchInfoMessages()
        }
        fetchOneLiners(false)
        observeAlroLiaUnreadCount()
        observeExpenseStatistics()
        observeEmptyState()
    }

    /**
     * Every emission triggers a full render; the emitted value itself is ignored, and
     * refreshViewState reads the flow again.
     */
    private fun observeAccounts() {
        PresenterScopes.getStartedScope(this).launch {
            model.accountsFlow.collect { refreshViewState() }
        }
    }

    /**
     * Stores each unread count before rendering, so the unread one-liner shows the latest value.
     */
    private fun observeAlroLiaUnreadCount() {
        PresenterScopes.getStartedScope(this).launch {
            model.unreadMessagesCountFlow().collect { count ->
                oneLinerState.unreadMessagesCount = count
                refreshViewState()
            }
        }
    }

    private fun observeExpenseStatistics() {
        PresenterScopes.getStartedScope(this).launch {
            model.expenseStatisticsFlow().collect { refreshViewState() }
        }
    }

    private fun observeEmptyState() {
        PresenterScopes.getStartedScope(this).launch {
            model.emptyStateFlow().collect { refreshViewState() }
        }
    }

    /**
     * Builds the screen top-down: error banner, one-liners, then either the empty-state content or
     * the summation, primary actions and account rows. The error passed in feeds only the info
     * message section.
     */
    private fun buildAdapterItems(
        state: OtpResult<AccountsData>,
        tinkState: Result<TinkStatus>?,
        error: Throwable?
    ): List<AdapterItem> {
        val data = state.dataOrNull()
        val companyMessage = if (model.isCompany()) model.companyInfo()?.companyMessage() else null
        val errorBanner = itemFactory.createInfoMessagesSection(error, infoMessage, companyMessage)
        val actions: AdapterItem.SecondaryActions? = null

        val oneLinerFactory = itemFactory
        val oneLiners = ArrayList<AdapterItem.OneLinerSection.Item>()
        EnvironmentInfo.instance
        // A missing count is treated as zero and passed through shouldShowUnreadMessages like any
        // other value.
        val unreadMessagesCount = oneLinerState.unreadMessagesCount ?: 0
        val factoryContext = oneLinerFactory.context
        if (OneLinerItems.shouldShowUnreadMessages(unreadMessagesCount)) {
            oneLiners.add(OneLinerItems.createUnreadMessages(factoryContext, unreadMessagesCount))
        }
        if (oneLinerState.accountsThatReachedGoal.isNotEmpty()) {
            // Adds one savings goal one-liner per account that reached its goal, titled with the
            // formatted account name.
            for (account in oneLinerState.accountsThatReachedGoal) {
                val title = String.format(
                    factoryContext.resources.getString(R.string.oneliner_savings_goal_title),
                    Formats.getInstance().formatName(account.getName())
                )
                oneLiners.add(AdapterItem.OneLinerSection.Item.SavingsGoal(title, account = account))
            }
        }
        EnvironmentInfo.instance
        val expensesOneLinerEnabled = OneLinerItems.isExpensesOneLinerEnabled(oneLinerFactory.preferences)
        val expensesSummary = oneLinerState.expensesSummary
        if (expensesOneLinerEnabled && OneLinerItems.shouldShowExpenses(expensesSummary)) {
            oneLiners.add(OneLinerItems.createExpenses(factoryContext, expensesSummary))
        }
        val oneLiner = if (oneLiners.isEmpty()) null else AdapterItem.OneLinerSection(oneLiners)

        val loading = state is OtpResult.Loading
        // Null when Tink is disabled, which adds no expenses state at all. Idle is drawn as
        // loading without data. A null tinkState is not Idle, so it gives a state with no data, no
        // loading and no error, which the expenses branch below renders as EmptyState, or as
        // ErrorState when forceTinkError is set.
        val overviewState: AccountsOverviewAdapterItemFactory.OverviewState? =
            if (!BuildConfigUtil.isTinkEnabled) {
                null
            } else if (tinkState !is Result.Idle) {
                AccountsOverviewAdapterItemFactory.OverviewState(
                    tinkState?.dataOrNull(),
                    tinkState is Result.Loading,
                    tinkState?.getExceptionOrNull()
                )
            } else {
                AccountsOverviewAdapterItemFactory.OverviewState(null, true, null)
            }

        val summationFactory = itemFactory
        val summationItems = ArrayList<AccountsSummationState>()
        // While accounts load, only the loading summation is added; no sum is computed from
        // partial data.
        if (loading) {
            summationItems.add(AccountsSummationState.OverviewState.OverviewLoadingState)
        } else {
            val visibleGroups = summationFactory.createAccountGroups(data?.groups)
                .filter { group -> group.first() !is TinkAccountEntry }
            if (visibleGroups.isNotEmpty()) {
                val title = summationFactory.context.getString(
                    if (summationFactory.preferences.isSummationEnabled()) R.string.summation_available_balance_header
                    else R.string.account_info_sheet_available_amount_title
                )
                // For example, groups [SEK 100, credit card, EUR 50] and [SEK with no available
                // balance] give 100 + 0 = 100, because card and non-SEK accounts are filtered out
                // and a null balance counts as zero.
                val overviewSum = visibleGroups.map { accounts ->
                    // Sum of the available SEK balances, card accounts excluded
                    accounts
                        .filter { it.account() !is MasCreditCardAccount && !it.account().isHiddenFromSummation() && it.account().getCurrency() == "SEK" }
                        .map { it.availableBalance() ?: BigDecimal.ZERO }
                        .fold(BigDecimal.ZERO, BigDecimal::add)
                }.fold(BigDecimal.ZERO, BigDecimal::add)
                summationItems.add(
                    AccountsSummationState.OverviewState.OverviewSuccessState(title, Formats.getInstance().currencyFormatting(overviewSum))
                )
            }
        }
        if (overviewState != null) {
            if (overviewState.isLoading) {
                summationItems.add(AccountsSummationState.ExpensesState.LoadingState)
            } else if (overviewState.error != null) {
                summationItems.add(AccountsSummationState.ExpensesState.ErrorState)
            } else {
                val status = overviewState.status
                // Expenses get a summation item only when loading, failing or empty; a non-empty
                // status adds nothing here.
                if (status == null || status.isEmpty) {
                    val factoryEngineeringPreferences = summationFactory.engineeringPreferences
                    summationItems.add(
                        if (factoryEngineeringPreferences.forceTinkError) AccountsSummationState.ExpensesState.ErrorState
                        else AccountsSummationState.ExpensesState.EmptyState
                    )
                }
            }
        }
        val summation = if (summationItems.isEmpty()) null else AdapterItem.Summation(summationItems)

        val actionsFactory = itemFactory
        val quickTransferConfig = actionsFactory.quickTransferConfig
        // Quick transfer availability is decided from the same account groups and the factory's
        // quick transfer config.
        val quickTransferAvailable = QuickTransferAvailability.isAvailable(
            actionsFactory.createAccountGroups(data?.groups),
            quickTransferConfig
        )
        BaseApplication.get(actionsFactory.context)
        val primaryActions = ArrayList<PrimaryActionsAdapter.Item.PrimaryAction>()
        if (quickTransferAvailable) {
            primaryActions.add(
                PrimaryActionsAdapter.Item.PrimaryAction(
                    R.string.primary_action_quick_transfer_title,
                    R.drawable.ic_primary_action_transfer,
                    PrimaryActionsAdapter.Item.PrimaryAction.Type.QUICK_TRANSFER,
                    null
                )
            )
        }
        // Holds at most the quick transfer action, and is null when that action is unavailable.
        val accounts = if (primaryActions.isEmpty()) null else AdapterItem.PrimaryActions(primaryActions)

        val adapterItemsWithExceptions = itemFactory.createAccountItems(
            accountFilter,
            data?.groups,
            data?.hiddenCreditCards ?: emptyList()
        )
        val archivedAccountsItems: AdapterItem.AccountsSection? = null

        return buildList {
            if (errorBanner != null) add(errorBanner)
            if (actions != null) add(actions)
            if (oneLiner != null) add(oneLiner)
            // The empty-state branch is used when there are no account rows, or when the
            // engineering preference forces it, and only if the result is neither loading nor an
            // error.
            if ((adapterItemsWithExceptions.isEmpty() || engineeringPreferences.forceEmptyState()) &&
                !loading && state !is OtpResult.Error
            ) {
                add(AdapterItem.LoadingItem)
                EnvironmentInfo.instance
                // Personalised empty-state content is added only outside youth builds and only
                // when the data carries it.
                if (!BuildConfigUtil.isYouthBuild && data != null) {
                    val personalisedContent = data.personalisedContent
                    if (personalisedContent != null) {
                        add(AdapterItem.AccountsPersonalisedContentEmptyStateSection(personalisedContent))
                    }
                }
            } else {
                if (summation != null) add(summation)
                // Primary actions appear only above a non-empty account list.
                if (accounts != null && adapterItemsWithExceptions.isNotEmpty()) add(accounts)
                addAll(adapterItemsWithExceptions)
                if (archivedAccountsItems != null && adapterItemsWithExceptions.isNotEmpty()) add(archivedAccountsItems)
            }
        }
    }

    /**
     * Youth builds only reload savings goals. Other builds refresh the model's one-liners and then
     * fetch savings goals and Tink devices one after the other. The single render at the end
     * therefore happens after both are stored.
     */
    private fun fetchOneLiners(forceReload: Boolean) {
        PresenterScopes.getStartedScope(this).launch {
            if (BuildConfigUtil.isYouthBuild) {
                fetchSavingsGoalOneLiner()
                refreshViewState()
                return@launch
            }
            model.refreshOneLiners(forceReload)
            getSession()?.settings
            fetchSavingsGoalOneLiner()
            fetchPushNotificationsOneLiner()
            refreshViewState()
        }
    }

    override fun getNavigator(): QuickTransferConfig? {
        return null
    }

    /**
     * Renders a snapshot: the first value of each flow is read in the started scope and passed to
     * renderState together.
     */
    private fun refreshViewState() {
        PresenterScopes.getStartedScope(this).launch {
            val accountsState = model.accountsFlow.first()
            val tinkState = model.tinkStatusFlow().first()
            renderState(accountsState, tinkState)
        }
    }

    override fun onViewCreated() {
        refreshViewState()
    }

    /**
     * Does nothing before the presenter has started. A failed lookup is logged and treated as
     * having no pending migrations, and only the first pending provider is shown.
     */
    override fun updateOrMigrateProviders() {
        if (!started) {
            return
        }
        PresenterScopes.getStartedScope(this).launch {
            val pendingMigrations: List<ConnectedTinkProvider> = try {
                model.getPendingMigrations().dataOrThrow()
            } catch (e: Exception) {
                TimberLogger.error(e, "Get pending migrations failed")
                emptyList()
            }
            if (pendingMigrations.isEmpty()) {
                getView().onNoPendingMigrations()
            } else {
                getView().showPendingMigration(pendingMigrations.first())
            }
        }
    }

    /**
     * Looks only at the groups cached by the last render, so before any render every id returns
     * false.
     */
    override fun hasProvider(accountId: String): Boolean {
        val groups = (accountGroups ?: emptyList()).map { group ->
            group.accounts.map { account -> AccountEntries.create(account, preferences) }
        }
        return containsAccountId(accountId, groups)
    }

    /**
     * Only re-renders the current state; nothing is reloaded.
     */
    override fun navigateToAccounts() {
        refreshViewState()
    }

    // The rest of the screen contract, handed on to the list part and the providers kept here.
    override fun showTinkBanner(show: Boolean, animate: Boolean) = getView().setTinkVisible(show)

    /**
     * Only stores the list; getConnectedProviders returns it until the next call replaces it.
     */
    override fun showConnectedProviders(providers: List<ConnectedTinkProvider>) {
        connectedProviders = providers
    }

    override fun getConnectedProviders(): List<ConnectedTinkProvider> = connectedProviders

    override fun showProgress() = getView().setLoading(true)

    override fun hideProgress() = getView().setLoading(false)
}
