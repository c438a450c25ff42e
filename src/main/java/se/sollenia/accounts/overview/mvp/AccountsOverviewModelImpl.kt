package se.sollenia.accounts.overview.mvp

import app.account.AccountSummary
import features.FeatureFlags
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import messages.InlineMessageContent
import ml.CompanyInfo
import overview.AccountsOverview
import result.OtpResult
import result.dataOrNull
import se.sollenia.accounts.repository.AccountsRepository
import se.sollenia.accounts.repository.MasAccountsRepository
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.alrolia.AlroLiaRepository
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.lib.data.repositories.tink.TinkRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.data
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.TinkDevice
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase
import se.sollenia.lib.domain.tink.GetPendingMigrationsUseCase
import se.sollenia.lib.domain.tink.TinkMigrationsUseCase
import se.sollenia.lib.domain.tink.TinkStatus
import se.sollenia.lib.domain.tink.TinkUseCase
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.notifications.PushMessagingManager
import se.sollenia.personalisedcontent.PersonalisedContentRepository
import se.sollenia.personalisedcontent.model.PersonalisedContent
import support.lazy.LazyRepository
import usecase.GetSessionUseCase

/**
 * The older accounts overview's model, as [AccountsOverviewModelFactory] builds it: the bank's own
 * accounts in groups (SEK accounts, currency accounts), the aggregator's connections, the unread
 * messages count and the accounts tab's info message. Only the older overview presenter reads it,
 * and no screen shows that presenter.
 */
internal class AccountsOverviewModelImpl(
    private val accountsRepository: LazyRepository<AccountsRepository>,
    private val alroLiaRepository: LazyRepository<AlroLiaRepository>,
    private val personalisedContentRepository: LazyRepository<PersonalisedContentRepository>,
    private val getConnectedProviders: GetConnectedProvidersUseCase,
    private val tinkUseCase: TinkUseCase,
    private val migrationsUseCase: TinkMigrationsUseCase,
    private val masAccountsRepository: MasAccountsRepository,
    private val pushMessagingManager: PushMessagingManager,
    private val engineeringPreferences: EngineeringPreferences,
    private val getPendingMigrations: GetPendingMigrationsUseCase,
    private val tinkRepository: TinkRepository,
    private val featureFlags: FeatureFlags,
    private val getSession: GetSessionUseCase,
) : AccountsOverviewModel {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val accounts = MutableStateFlow<OtpResult<AccountsOverview>>(OtpResult.Idle)
    private val unreadCount = MutableStateFlow<Int?>(null)
    private val personalisedContent = MutableStateFlow<PersonalisedContent?>(null)
    private var connectedProviders: List<ConnectedTinkProvider> = emptyList()
    private var smeMessageHandled = false
    private var refreshing = false

    override fun getStateFlow(): StateFlow<*> = accounts

    override fun getAccountsFlow(): Flow<OtpResult<AccountsOverview>> = accounts

    /** Reads the accounts (anew when [forceReload]); a failure keeps what was shown before with the error. */
    override suspend fun loadAccounts(forceReload: Boolean, showPartialResult: Boolean) {
        val before = accounts.value.dataOrNull()
        accounts.value = OtpResult.Loading(before)
        accounts.value = try {
            val repository = accountsRepository.get()
            repository.refreshAccounts(true, forceReload)
            val collection = repository.accounts
            val groups = listOfNotNull(collection?.totalSekAccounts, collection?.currencyAccounts)
                .filter { it.isNotEmpty() }
                .map { list -> AccountSummary().apply { setAccounts(ArrayList(list), false) } }
            OtpResult.Success(AccountsOverview(groups, personalisedContent = personalisedContent.value))
        } catch (e: Exception) {
            OtpResult.Error(e, before)
        }
    }

    override suspend fun loadAccounts(): List<SebAccount> {
        loadAccounts(false, false)
        return accounts.value.dataOrNull()?.groups.orEmpty().flatMap { it.accounts }
    }

    override suspend fun refreshOverview(forceRefresh: Boolean, silent: Boolean) = loadAccounts(forceRefresh, silent)

    override suspend fun loadConnectedProviders(): Result<List<ConnectedTinkProvider>> =
        getConnectedProviders(true, true).first { it !is Result.Idle && it !is Result.Loading }

    override fun tinkStatusFlow(): Flow<Result<TinkStatus>> =
        getConnectedProviders(false, false).onEach { result -> result.data?.let { connectedProviders = it } }
            .map { result -> result.map(::TinkStatus) }

    override fun hasConnectedProviders(): Boolean = connectedProviders.isNotEmpty()

    /** Nothing in this model depends on the connection state, so a change is only noted by the next status read. */
    override suspend fun updateConnectedState(connected: Boolean) = Unit

    override suspend fun getPendingMigrations(): Result<List<ConnectedTinkProvider>> = getPendingMigrations.invoke()

    /** The accounts tab's message while a connection waits to be moved to another provider, else none. */
    override suspend fun fetchPendingMigrations(): InlineMessageContent? =
        if (getPendingMigrations().data.isNullOrEmpty()) null else fetchInfoMessage()

    override fun getMigrationsFlow(): Flow<*> =
        getConnectedProviders(false, false).map { result -> result.map { providers -> providers.filterNot { it.isActive } } }

    /** The accounts tab's message from the session's info messages. */
    override suspend fun fetchInfoMessage(): InlineMessageContent? = featureFlags.getInfoMessages()?.accountsMessage

    override suspend fun fetchTinkDevices(): List<TinkDevice> = pushMessagingManager.fetchTinkDevices()

    /** The loaded accounts whose savings goal is reached. */
    override suspend fun fetchAccountsThatReachedGoal(): List<SebAccount> =
        accounts.value.dataOrNull()?.groups.orEmpty().flatMap { it.accounts }
            .filter { BaseApplication.accountExtraFor(it)?.isGoalReached(it.balance) == true }

    override fun refreshOneLiners(forceReload: Boolean) {
        scope.launch { unreadCount.value = runCatching { alroLiaRepository.get().fetchUnreadCount(forceReload) }.getOrNull() }
    }

    override fun unreadMessagesCountFlow(): Flow<Int?> = unreadCount

    /** No expense statistics reach this model, so the flow sends nothing. */
    override fun expenseStatisticsFlow(): Flow<*> = emptyFlow<Unit>()

    /** The empty state follows the accounts, which [getAccountsFlow] already sends. */
    override fun emptyStateFlow(): Flow<*> = emptyFlow<Unit>()

    /** Nothing is fetched for the empty state here, so there is no personalised content. */
    override fun getPersonalisedContentFlow(): StateFlow<PersonalisedContent?> = personalisedContent

    /** No survey state stands in this model: a rejection has nothing to drop. */
    override suspend fun rejectNpsSurvey() = Unit

    /** The aggregator's setting is not this model's; the overview reads the connections through [tinkStatusFlow]. */
    override fun setTinkEnabled(enabled: Boolean) = Unit

    override fun isCompany(): Boolean = getSession()?.customerType == SebCustomerType.ftg

    override fun companyInfo(): CompanyInfo? = if (smeMessageHandled) null else getSession()?.selectedRole

    override fun getNavigationState(): CompanyInfo? = getSession()?.selectedRole

    override fun dismissSmeMessage() {
        smeMessageHandled = true
    }

    override fun setRefreshing(value: Boolean) {
        refreshing = value
    }

    /** A failed load is forgotten, so the overview shows no error until the next load. */
    override fun clearErrors() {
        if (accounts.value is OtpResult.Error) accounts.value = OtpResult.Idle
    }

    /** The last loaded overview's accounts, to keep across a restart. */
    override suspend fun getSerializableState(): Serializable =
        ArrayList(accounts.value.dataOrNull()?.groups.orEmpty().flatMap { it.accounts })
}
