package se.sollenia.accounts.overview.p27.mvp

import accounts.AccountGroupsContent
import app.notification.PushDevicesRegistrationState
import app.prefs.NotificationPrefs
import features.FeatureFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import result.OtpResult
import kotlinx.coroutines.launch
import messages.InlineMessageContent
import ml.CompanyInfo
import overview.AccountsOverview
import se.sollenia.accounts.overview.oneliners.NewOneLinersState
import se.sollenia.accounts.repository.AccountsRepository
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.tink.TinkUtils
import se.sollenia.core.app.alrolia.AlroLiaRepository
import se.sollenia.dap.repository.NavigationRepository
import se.sollenia.lib.data.repositories.tink.TinkRepository
import se.sollenia.lib.domain.accounts.AccountSummary
import se.sollenia.lib.domain.accounts.DeleteP27AccountUseCase
import se.sollenia.lib.domain.accounts.GetAccountsAndCardsUseCase
import se.sollenia.lib.domain.model.accounts.AccountGroup
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.data
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.model.mas.adapter.model.AccountCategory
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase
import se.sollenia.lib.domain.tink.GetPendingMigrationsUseCase
import se.sollenia.lib.domain.tink.TinkMigrationsUseCase
import se.sollenia.lib.domain.tink.TinkStatus
import se.sollenia.lib.domain.tink.TinkUseCase
import se.sollenia.notifications.PushMessagingManager
import se.sollenia.network.api.personalisedcontent.PersonalisedContentContext
import se.sollenia.network.api.personalisedcontent.PersonalisedContentTabContext
import se.sollenia.personalisedcontent.PersonalisedContentRepository
import se.sollenia.personalisedcontent.model.PersonalisedContent
import support.lazy.LazyRepository
import usecase.GetSessionUseCase
import utils.flavorContext

/**
 * The P27 overview's data, as P27AccountsOverviewModelFactory builds it: the user's accounts and
 * cards in groups (one a heading, by P27Account.groupKey; the cards last), the banks connected
 * through Tink, the one-liners, the accounts tab's info message and the selected company's message.
 */
internal class P27AccountsOverviewModelImpl(
    private val accountsRepository: LazyRepository<AccountsRepository>,
    private val alroLiaRepository: LazyRepository<AlroLiaRepository>,
    private val personalisedContentRepository: LazyRepository<PersonalisedContentRepository>,
    private val getConnectedProviders: GetConnectedProvidersUseCase,
    private val tinkUseCase: TinkUseCase,
    private val migrationsUseCase: TinkMigrationsUseCase,
    private val deleteAccount: DeleteP27AccountUseCase,
    private val pushMessagingManager: PushMessagingManager,
    private val engineeringPreferences: EngineeringPreferences,
    private val notificationPrefs: NotificationPrefs,
    private val navigationRepository: NavigationRepository,
    private val accountSummary: AccountSummary,
    private val getPendingMigrations: GetPendingMigrationsUseCase,
    private val tinkRepository: TinkRepository,
    private val featureFlags: FeatureFlags,
    private val getSession: GetSessionUseCase,
    private val getAccountsAndCards: GetAccountsAndCardsUseCase,
    private val easilyMoney: Boolean,
) : P27AccountsOverviewModel {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val groups = MutableStateFlow<Result<AccountGroupsContent>>(Result.Idle)
    private val oneLiners = MutableStateFlow(NewOneLinersState())
    private var groupsJob: Job? = null
    private var connectedProviders: List<ConnectedTinkProvider> = emptyList()
    private var smeMessageHandled = false
    private var locked = false
    private var refreshing = false
    private var overviewVisible = false

    /**
     * Loads the groups anew (from the network when [forceRefresh]) into [getAccountGroupsState], with the accounts tab's
     * personalised content while they hold no account, the unread messages count, the pending agreements and the push devices.
     */
    override fun getAccountGroups(forceRefresh: Boolean) {
        groupsJob?.cancel()
        groupsJob = scope.launch {
            // The accounts read from other banks (through a connection), but their savings (the savings tab's), come last:
            // the ones getAccountsAndCards has just asked the same repository for.
            getAccountsAndCards(forceRefresh).combine(tinkRepository.observeAccounts(false)) { result, tinkAccounts ->
                val aggregated = tinkAccounts.dataOrNull().orEmpty().filter { it.category == AccountCategory.accountsAndCreditCards && it.credentialId != null }
                result.map { AccountGroupsContent(group(it.accounts + aggregated.map { a -> TinkifiedAccount.Aggregated(a.accountData()) }), connectedProviders = connectedProviders) }
            }.collect { result ->
                groups.value = if (result is Result.Success && (result.data.accountGroups.none { it.accounts.isNotEmpty() } || engineeringPreferences.isEmptyAccountsForced()))
                    Result.Success(result.data.copy(personalisedContent = emptyStateContent())) else result
            }
        }
        // On the main thread: the messages manager queues and dispatches its requests there, unguarded.
        scope.launch(Dispatchers.Main) {
            val unread = runCatching { alroLiaRepository.get().fetchUnreadCount(forceRefresh) }.getOrNull()
            oneLiners.update { it.copy(alroLiaUnreadCount = unread) }
        }
        scope.launch {
            navigationRepository.fetchNotifications()
            val pendingAgreements = (navigationRepository.getCountFlow().value as? OtpResult.Success)?.data ?: 0
            oneLiners.update { it.copy(showDigitalAgreementProcessOneLiner = pendingAgreements > 0) }
        }
        // The phones registered for push at the aggregator, and whether this one (its installation) is among them.
        scope.launch {
            val devices = runCatching { pushMessagingManager.fetchTinkDevices() }.getOrNull() ?: return@launch
            val registered = devices.any { it.deviceId == runCatching { TinkUtils.getDeviceToken() }.getOrNull() }
            oneLiners.update { it.copy(tinkDevices = devices, pushDevicesRegistrationState = if (registered) PushDevicesRegistrationState.REGISTERED else PushDevicesRegistrationState.NOT_REGISTERED) }
        }
    }

    /** The accounts tab's personalised content for its empty state; none without a flavor, or when it can't be read. */
    private suspend fun emptyStateContent(): PersonalisedContent? = runCatching {
        flavorContext()?.let { personalisedContentRepository.get().fetchContent(PersonalisedContentContext(it, PersonalisedContentTabContext.ACCOUNTS, true)) }
    }.getOrNull()

    private fun group(accounts: List<TinkifiedAccount>): List<AccountGroup> =
        accounts.groupBy { (it as? TinkifiedAccount.Internal.Account)?.details?.groupKey }.values.map(::AccountGroup)

    override fun getAccountGroupsState(): Flow<Result<AccountGroupsContent>> = groups

    override fun getTinkState(): Flow<Result<TinkStatus>> =
        getConnectedProviders(false, false).onEach { result -> result.data?.let { connectedProviders = it } }
            .map { result -> result.map(::TinkStatus) }

    override fun getOneLinersState(): Flow<NewOneLinersState> = oneLiners

    /** The accounts tab's message from the session's info messages. */
    override suspend fun getPendingInfoMessages(): InlineMessageContent? = featureFlags.getInfoMessages()?.accountsMessage

    override fun onSmeMessageHandled() {
        smeMessageHandled = true
    }

    /** Whether the selected company has a message to show that the user has not handled yet. */
    override fun getFetchCompanyInfoFlow(): Boolean = !smeMessageHandled && getAccountsCompanyInfo()?.companyMessage != null

    override fun getAccountsCompanyInfo(): CompanyInfo? = getSession()?.selectedRole

    override fun getNavigationState(): CompanyInfo? = getAccountsCompanyInfo()

    override fun isLocked(): Boolean = locked

    override fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    override suspend fun getPendingMigrations(): Result<List<ConnectedTinkProvider>> = getPendingMigrations.invoke()

    /** The accounts and cards: those loaded already when [searchOnLocalAccounts], else fetched anew. */
    override suspend fun getTinkifiedAccounts(searchOnLocalAccounts: Boolean): Result<List<TinkifiedAccount>> =
        getAccountsAndCards(!searchOnLocalAccounts).first { it !is Result.Idle && it !is Result.Loading }.map { it.accounts }

    override suspend fun loadTinkifiedAccounts(forceRefresh: Boolean): Result<List<TinkifiedAccount>> =
        getTinkifiedAccounts(!forceRefresh)

    override suspend fun loadConnectedProviders(): Result<List<ConnectedTinkProvider>> =
        getConnectedProviders(true, true).first { it !is Result.Idle && it !is Result.Loading }

    /** The accounts tab's message while a connection waits to be moved to another provider, else none. */
    override suspend fun fetchPendingMigrations(): InlineMessageContent? =
        if (getPendingMigrations().data.isNullOrEmpty()) null else getPendingInfoMessages()

    override suspend fun updateAccountsState(forceRefresh: Boolean) {
        accountsRepository.get().refreshAccounts(true, forceRefresh)
    }

    override fun setOverviewVisible(visible: Boolean) {
        overviewVisible = visible
    }

    override fun setRefreshing(value: Boolean) {
        refreshing = value
    }

    override fun isTinkConnected(): Boolean = connectedProviders.isNotEmpty()

    override fun hasAccounts(): Boolean = groups.value.data?.accountGroups?.any { it.accounts.isNotEmpty() } == true

    /** A failed load is forgotten, so the overview shows no error until the next load. */
    override fun clearErrors() {
        if (groups.value is Result.Error) groups.value = Result.Idle
    }

    /** The overview in the MAS form: no MAS account summaries stand for the P27 groups, so only the personalised content. */
    override fun getResultFlow(): Flow<Result<AccountsOverview>> =
        groups.map { result -> result.map { AccountsOverview(emptyList(), personalisedContent = it.personalisedContent) } }

    override fun getMigrationsFlow(): Flow<*> =
        getConnectedProviders(false, false).map { result -> result.map { providers -> providers.filterNot { it.isActive } } }

    override fun getPersonalisedFlow(): Flow<*> = groups.map { it.data?.personalisedContent }
}
