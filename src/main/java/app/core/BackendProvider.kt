/*
 * Builds and hands out the backend adapters the app's screens depend on, as an AppDependencies
 * implementation. Construction opens the databases and gives the application context to
 * ServiceRegistry. Most getters create their adapter on the first call and return the cached one
 * after that. The account adapter and the session repository must first be supplied through
 * initAccountAdapter and setSessionRepository, or their getters throw.
 */
package app.core

import android.content.Context
import api.requests.ActivationListener
import api.requests.MasGateway
import app.ui.binding.AppDependencies
import analytics.SessionSource
import se.sollenia.core.app.repositories.DatabaseManager
import se.sollenia.model.framework.HttpProxy
import se.sollenia.model.mas.adapter.MasAccountService
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.LoanAdapter
import se.sollenia.model.mas.adapter.MasApiAdapter
import se.sollenia.model.mas.adapter.MasLifecycleCallbacks
import se.sollenia.model.mas.adapter.MasSyncSource
import se.sollenia.model.mas.adapter.NullTinkProvider
import se.sollenia.model.mas.adapter.TinkStatisticsAdapter
import se.sollenia.model.mas.adapter.model.MasErrorMapper
import se.sollenia.model.mas2.adapter.Mas2AccountAdapter
import se.sollenia.model.mas.adapter.BuntAdapter

/**
 * Creates adapters on demand.
 */
class BackendProvider(
    applicationContext: Context,
    private val httpProxy: HttpProxy,
    databaseManager: DatabaseManager
) : AppDependencies() {

    /**
     * Assigned only by initAccountAdapter; getAccountAdapter throws until that has run.
     */
    internal lateinit var accountAdapter: Mas2AccountAdapter
    internal lateinit var sessionRepository: SessionSource
    /** The logged-in session's data; cleared at logout. */
    var sessionData: materials.Session? = null
    /**
     * Built during construction with this provider, so it exists before any getter runs.
     */
    private val modelFactory = MasErrorMapper(this)
    private var creditAdapter: MasApiAdapter? = null
    private var sessionAdapter: MasGateway? = null
    private var backendAdapter: NullTinkProvider? = null
    private var paymentAdapter: TinkStatisticsAdapter? = null
    var loanAdapter: LoanAdapter? = null

    init {
        databaseManager.openDatabases(applicationContext)
        ServiceRegistry.context = applicationContext
    }

    fun getAccountAdapter(): MasAccountService = accountAdapter

    /**
     * The context is used only on the first call; later calls return the cached adapter whatever
     * context they pass.
     */
    override fun getBackendAdapter(context: Context) =
        backendAdapter ?: NullTinkProvider(context, this).also { backendAdapter = it }

    override fun getSessionAdapter(): ActivationListener =
        sessionAdapter ?: MasGateway(httpProxy).also { sessionAdapter = it }

    override fun getCreditAdapter(): MasLifecycleCallbacks =
        creditAdapter ?: MasApiAdapter(httpProxy).also { creditAdapter = it }

    override fun getSessionRepository() = sessionRepository

    /** Set by the application once its session repository exists; getSessionRepository throws until then. */
    fun setSessionRepository(repository: SessionSource) {
        sessionRepository = repository
    }

    override fun getModelFactory() = modelFactory

    fun initAccountAdapter(context: Context, masAdapter: MasAdapter) {
        accountAdapter = Mas2AccountAdapter(context, this)
        // The adapter is bound to the given masAdapter only after it is built, here.
        accountAdapter.setMasAdapter(masAdapter)
    }

    /**
     * Not cached: every call builds a new bunt adapter, bound to the given MasAdapter.
     */
    fun createMas2Adapter(context: Context, masAdapter: MasAdapter) =
        BuntAdapter(context, this, masAdapter)

    /**
     * Like getBackendAdapter, the adapter is cached after the first call, so later calls ignore
     * their context.
     */
    fun getPaymentAdapter(context: Context): MasSyncSource =
        paymentAdapter ?: TinkStatisticsAdapter(context, this).also { paymentAdapter = it }
}
