package se.sollenia.accounts.overview.accountsoverview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import deeplinkparsing.WaitingActionParser
import se.sollenia.common.deeplinking.waitingactions.CardAction
import se.sollenia.common.deeplinking.waitingactions.TinkAction
import cards.CardModel
import delegates.viewBinding
import items.AccountItem
import items.AccountsOverviewItem
import messages.InlineMessageContent
import java.math.BigDecimal
import me.AccountItemAction
import presenters.bindPresenter
import app.util.BaseFragment
import ui.dialog.DemoDialogFragment
import se.sollenia.accounts.AccountsTabFragment
import se.sollenia.accounts.details.account.p27.mvp.accountdetails.AccountDetailsNavigator
import se.sollenia.accounts.di.AccountsHostApplication
import se.sollenia.accounts.overview.p27.adapter.P27AccountsAdapter
import se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts.AccountCardQuickTransferListener
import se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts.P27QuickTransferData
import se.sollenia.accounts.overview.p27.mvp.P27AccountsOverviewUi
import se.sollenia.accounts.overview.p27.mvp.P27AccountsOverviewView
import se.sollenia.analytics.trackers.DigitalAgreementProcessAnalytics
import se.sollenia.common.deeplinking.waitingactions.WaitingAction
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.aggregation.update.UpdateProvidersPresenterImpl
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.navigation.NavigationPresenter
import se.sollenia.dap.repository.NavigationRepository
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.feature.accounts.databinding.FragmentP27AccountsOverviewBinding
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.notifications.PushMessagingManager
import se.sollenia.personalisedcontent.PersonalisedContentAdapter
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.quicktransfer.MoneyPileView
import se.sollenia.quicktransfer.QuickTransferFragment
import se.sollenia.ungdom.R

/**
 * The P27 accounts overview: one card list of one-liners, the bank's accounts and the accounts
 * read through Tink, drawn by [P27AccountsAdapter] and driven by the overview presenter.
 * [AccountsTabFragment] creates it when the engineering settings ask for the P27 overview.
 */
class P27AccountsOverviewFragment : BaseFragment(R.layout.fragment_p27_accounts_overview),
    P27AccountsOverviewUi, AccountCardQuickTransferListener, QuickTransferFragment.TransferListener {

    val binding by viewBinding(FragmentP27AccountsOverviewBinding::bind)

    /** The tab that holds this screen. */
    var accountsTab: AccountsTabFragment? = null

    lateinit var presenter: P27AccountsOverviewView
    lateinit var updatePresenter: UpdateProvidersPresenterImpl
    lateinit var sebPreferences: SebPreferences
    lateinit var engineeringPreferences: EngineeringPreferences
    lateinit var pushMessagingManager: PushMessagingManager
    lateinit var navigationRepository: NavigationRepository

    /** Set once a retry has asked for a reload, so more retry taps start no more reloads. */
    var isReloadRequested = false

    /** The same flag under the name the accounts overview adapter listener gives it. */
    var offline by ::isReloadRequested

    /** The progress dialog shown while the digital agreement process opens. */
    var progressDialog: DemoDialogFragment? = null

    /** The card highlighted after a scroll to it, and the listener that resets it. */
    var highlightView: View? = null
    var highlightResetListener: RecyclerView.OnScrollListener? = null

    /**
     * The app as the overview's listeners ask it: isLoggedIn() is BaseApplication.isLoggedIn, and
     * a new payment can be made once logged in (the older overview's listener asks the same).
     */
    val app get() = OverviewApp()

    inner class OverviewApp {
        fun isLoggedIn() = (requireActivity().application as BaseApplication).isLoggedIn
        fun isNewPaymentEnabled() = isLoggedIn()
    }

    /** The current session (the update-credentials check reads its start), none before login. */
    fun getSession() = BaseApplication.session

    private var adapter: P27AccountsAdapter? = null
    /** The accounts tab's personalised content, below the overview's cards while there are no accounts. */
    private var contentAdapter: PersonalisedContentAdapter? = null
    private var pileData: P27QuickTransferData? = null
    private var oneLiners: List<CardModel> = emptyList()
    private var accounts: List<CardModel> = emptyList()
    private var tinkAccounts: List<CardModel> = emptyList()
    private var tinkVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        val component = (requireActivity().application as AccountsHostApplication).accountsComponent()
        presenter = component.p27PresenterProvider.get()
        updatePresenter = component.createUpdateProvidersPresenter()
        sebPreferences = component.preferencesProvider.get() as SebPreferences
        engineeringPreferences = component.engineeringPreferencesProvider.get() as EngineeringPreferences
        pushMessagingManager = component.pushManagerProvider.get() as PushMessagingManager
        navigationRepository = component.dapRepositoryProvider.get() as NavigationRepository
        super.onCreate(savedInstanceState)
        presenter.bindPresenter(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listAdapter = P27AccountsAdapter(requireContext(), AccountsOverviewListener(this), sebPreferences, this)
        adapter = listAdapter
        listAdapter.registerAdapterDataObserver(AccountsListDataObserver(this))
        binding.accountsList.layoutManager = LinearLayoutManager(requireContext())
        val content = PersonalisedContentAdapter(engineeringPreferences, BaseApplication.getComponentFrom(requireContext()).getDemoModePreferences(), PersonalisedContentListener(this))
        contentAdapter = content
        binding.accountsList.adapter = ConcatAdapter(listAdapter, content)
        // A pull fetches the accounts from the server again.
        binding.root.setOnRefreshListener { presenter.reload(true) }
        // The tab's pending action (a card or payment notification) opens its account once read.
        val pendingAction = arguments?.getParcelable<Intent>("pendingAction")?.let { WaitingActionParser.parse(it, requireActivity().classLoader) }
            ?.takeIf { it is CardAction || it is TinkAction.Payment }
        if (pendingAction != null) viewLifecycleOwner.lifecycleScope.launch { presenter.handleWaitingAction(pendingAction) }
    }

    override fun onDestroyView() {
        binding.accountsList.adapter = null
        adapter = null
        contentAdapter = null
        super.onDestroyView()
    }

    /** Opens the customer's agreements page from the one-liner, then closes the progress dialog it showed. */
    suspend fun openDigitalAgreementProcess() {
        try {
            NavigationPresenter(navigationRepository).runAgreementProcess(requireActivity(), DigitalAgreementProcessAnalytics.Origin.ONE_LINER)
        } finally {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    /** Opens the customer's agreements page for [origin], as the overview's one-liner asks. */
    fun handleNavigateToDigitalAgreementProcessMFE(origin: DigitalAgreementProcessAnalytics.Origin) {
        viewLifecycleOwner.lifecycleScope.launch { NavigationPresenter(navigationRepository).runAgreementProcess(requireActivity(), origin) }
    }

    /** Draws the one-liners, then the accounts, then (while Tink is shown) the Tink accounts. */
    private fun submitCards() {
        adapter?.submitList(oneLiners + accounts + if (tinkVisible) tinkAccounts else emptyList())
    }

    override fun showMasError(error: MasError) {
        showWarning(error.title, error.message, getString(R.string.common_action_ok))
    }

    override fun setLoading(loading: Boolean) {
        binding.root.isRefreshing = loading
    }

    override fun showAccountList(list: List<CardModel>) {
        accounts = list
        submitCards()
    }

    override fun showOneLiners(items: List<CardModel>, animate: Boolean) {
        oneLiners = items
        submitCards()
    }

    override fun showAccounts(cardModels: List<CardModel>) {
        accounts = cardModels
        submitCards()
    }

    override fun showTinkAccounts(items: List<CardModel>) {
        tinkAccounts = items
        submitCards()
    }

    override fun showNoAccountsMessage() {
        accounts = emptyList()
        tinkAccounts = emptyList()
        submitCards()
    }

    override fun showProvider(provider: ConnectedTinkProvider) {
        updatePresenter.showUpdateResult(provider, false, "overview")
    }

    override fun clearAccounts() {
        accounts = emptyList()
        submitCards()
    }

    override fun setTinkVisible(visible: Boolean) {
        tinkVisible = visible
        submitCards()
    }

    override fun showSection(section: Int) {
        binding.accountsList.smoothScrollToPosition(section)
    }

    override fun showWarning(title: String?, message: String?, button: String?) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(button, null)
            .show()
    }

    override fun showTinkAction(account: TinkifiedAccount, action: WaitingAction) {
        val position = (oneLiners + accounts + tinkAccounts).indexOfFirst { it.getPayload() == account }
        if (position != -1) {
            showSection(position)
        }
    }

    override fun setAccountSelected(id: TinkifiedAccount.Id, selected: Boolean) {
        val position = (oneLiners + accounts + tinkAccounts).indexOfFirst { it.getId() == id }
        if (position != -1) {
            adapter?.notifyItemChanged(position)
        }
    }

    /** The first amount starts the quick transfer's data from the shown pile card of the account [id]. */
    override fun bindAmount(id: AccountItemAction.Id, amount: BigDecimal) {
        pileData = (pileData ?: adapter?.items?.filterIsInstance<AccountItemAction.Pile>()?.firstOrNull { AccountItemAction.Id(it.accountId) == id }
            ?.let { P27QuickTransferData(it, View.NO_ID, amount) })?.copy(amount = amount)
    }

    /** The first pile starts the quick transfer's data from the pile card that holds it. */
    override fun bindMoneyPile(target: MoneyPileView) {
        pileData = (pileData ?: (binding.accountsList.findContainingViewHolder(target)?.let { adapter?.items?.getOrNull(it.bindingAdapterPosition) } as Any? as? AccountItemAction.Pile)
            ?.let { P27QuickTransferData(it, target.pileId, target.amount) })?.copy(buttonId = target.pileId, amount = target.amount)
    }

    override fun getPileAdapter(): P27QuickTransferData? = pileData

    override fun showItems(items: List<AccountsOverviewItem>, animate: Boolean) {
        accounts = items
        submitCards()
    }

    override fun showLoadingItems(items: List<AccountsOverviewItem>) {
        setLoading(true)
        showItems(items, false)
    }

    override fun showErrorItems(items: List<AccountsOverviewItem>) {
        setLoading(false)
        showItems(items, false)
    }

    override fun setRefreshing(refreshing: Boolean) = setLoading(refreshing)

    override fun setSwipeRefreshViewEnabled(enabled: Boolean) {
        binding.root.isEnabled = enabled
    }

    override fun showSessionError(error: MasError) = showMasError(error)

    /** The content takes the accounts' place: they are cleared, and it shows below the cards. */
    override fun showPersonalisedContent(items: List<PersonalisedContentListItem>) {
        showNoAccountsMessage()
        contentAdapter?.items = items
    }

    override fun hidePersonalisedContent() {
        contentAdapter?.items = emptyList()
    }

    override fun scrollToPosition(position: Int) {
        binding.accountsList.scrollToPosition(position)
    }

    /** A card services notification opens the account's card services at its command; any other its details. */
    override fun openAccountDetails(account: TinkifiedAccount, action: WaitingAction) {
        (activity as? AccountDetailsNavigator)?.run { if (action is CardAction.CardServices) openCardServices(account, action) else openAccountDetails(account) }
    }

    override fun showAccountDetails(id: TinkifiedAccount.Id, highlightBalance: Boolean) {
        val item = accounts.firstOrNull { it is AccountItem.Account && it.tinkifiedId == id } as AccountItem.Account?
        item?.let { (activity as? AccountDetailsNavigator)?.openAccountDetails(it.account) }
    }

    /** No connection needs moving: the refresh that asked ends. */
    override fun showProvidersUpToDate() = setLoading(false)

    override fun showProviderMigration(provider: ConnectedTinkProvider) = showProvider(provider)

    override fun openInfoMessageLink(message: InlineMessageContent) {
        message.link?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
    }

    /** A quick transfer was sent: the balances changed, so the accounts are fetched again. */
    override fun onTransferTask(task: SebTask) = presenter.reload(true)

    override fun openCardList() {
        (activity as? AccountDetailsNavigator)?.openCardList()
    }
}
