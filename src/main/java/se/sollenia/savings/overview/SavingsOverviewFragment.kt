/*
 * Shows the user's savings accounts and summary cards in a pull-to-refresh list. Two presenters
 * drive it: a savings-overview presenter that pushes lists, errors and dialogs back through the
 * view methods, and a provider-update presenter for connected aggregation providers. onAttach
 * builds both presenters and reads preferences, onCreate attaches them to the lifecycle and
 * saved-state registry, and onViewCreated wires the list and the refresh listener. Every list
 * delivery ends in loadAccounts, which submits it to the adapter. A pending deep-link action from
 * the arguments is run after the first pending-accounts delivery and then cleared, and
 * quick-transfer results reload the overview and show a snackbar.
 */
package se.sollenia.savings.overview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.BaseFragment
import app.util.DemoMode
import app.util.Formats
import viewbinding.viewBinding
import com.google.android.material.snackbar.Snackbar
import decoration.SpacingItemDecoration
import deeplinks.WaitingActions
import demo.DemoModePreferences
import app.extensions.getEngineeringPreferences
import fragments.show
import kotlinx.coroutines.Dispatchers
import logout.LogoutReason
import app.dialog.MessageDialogFragment
import navigation.showFragment
import mvp.attach
import usecase.GetSessionUseCase as AccountDetailsRepository
import se.sollenia.analytics.trackers.AccountCoverageTracker
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.analytics.trackers.PersonalisedContentActionsAnalytics
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.deeplinking.waitingactions.SavingsAction
import se.sollenia.common.ui.extensions.openUrl
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.common.ui.inlinemessage.InlineMessageDialogFragment
import se.sollenia.core.app.aggregation.add.setup.SelectAccountsActivity
import se.sollenia.core.app.aggregation.migrationsheet.MigrationSheetFragment
import se.sollenia.core.app.aggregation.update.ProvidersUpdatePresenter
import se.sollenia.core.app.aggregation.update.ProvidersUpdateView
import se.sollenia.core.app.aggregation.update.ProvidersUpdateViewState
import se.sollenia.core.app.aggregation.update.UpdateProvidersModelImpl
import se.sollenia.core.app.aggregation.update.UpdateProvidersPresenterImpl
import se.sollenia.core.app.aggregation.util.AggregationUtils
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.tink.TinkTimestampCache
import se.sollenia.core.app.util.SebPreferences
import ui.FragmentSavingsOverviewBinding
import se.sollenia.lib.domain.model.savings.IskSavingsAccount
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.model.mas.adapter.account.MergedSavingsAccount
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.personalisedcontent.PersonalisedContentAdapter
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem
import se.sollenia.personalisedcontent.model.PersonalisedContentUtils
import se.sollenia.quicktransfer.QuickTransferFragment
import se.sollenia.quicktransfer.accounts.QuickTransferFragment as P27QuickTransferFragment
import se.sollenia.savings.di.SavingsHostApplication
import se.sollenia.savings.overview.adapters.OverviewAdapter
import se.sollenia.savings.overview.mvp.SavingsOverviewPresenter
import se.sollenia.savings.overview.mvp.SavingsOverviewView
import se.sollenia.savings.ui.SavingsWebFragment
import se.sollenia.ungdom.R

/**
 * The fragment is itself the callback target for the presenters, the refresh layout and both
 * quick-transfer screens. presenter, updatePresenter and both preference fields are lateinit, so
 * onAttach must assign them before onCreate attaches the presenters or the adapter is first built.
 */
class SavingsOverviewFragment :
    BaseFragment(R.layout.fragment_savings_overview),
    SavingsOverviewView,
    SwipeRefreshLayout.OnRefreshListener,
    QuickTransferFragment.TransferListener,
    ProvidersUpdateViewState,
    P27QuickTransferFragment.ResultListener {

    // region binding ---------------------------------------------------------------------------------------------------------------------- //

    private val binding: FragmentSavingsOverviewBinding by viewBinding(FragmentSavingsOverviewBinding::bind)

    // endregion

    // region members --------------------------------------------------------------------------------------------------------------------- //

    internal val savingsAdapter: OverviewAdapter by lazy {
        // The adapter is built lazily on first access, which is in onViewCreated. At that point
        // onAttach has already set demoModePreferences and construction has already initialised
        // contentListener, even though that field is declared below this one.
        OverviewAdapter(
            OverviewActionHandler(this),
            contentListener,
            demoModePreferences,
            getEngineeringPreferences()
        )
    }

    /**
     * Reports personalised card clicks and views to analytics under the savings overview section
     * of the promotion page.
     */
    private val contentListener = object : PersonalisedContentAdapter.PersonalisedContentListener {
        override fun onCardClicked(cardData: PersonalisedContentListItem.PersonalisedContentItem) {
            with(cardData.content) {

                // Finds the first Group item in the adapter's current list and takes the clicked
                // card's index among that group's items. If no group exists, the position is null
                // and is sent as the text "null". A card that is not in the group gives -1.
                val itemPosition = savingsAdapter.currentList
                    .find { it is OverviewAdapter.SavingsItem.Group }?.let { it as OverviewAdapter.SavingsItem.Group }?.items?.indexOfFirst { it.id == cardData.id }

                PersonalisedContentActionsAnalytics.trackClick(
                    metadata.sourceId,
                    title.orEmpty(),
                    PersonalisedContentActionsAnalytics.PromotionPageSection.SavingsOverviewSegment,
                    itemPosition.toString()
                )
            }
        }

        override fun onCardViewed(cardData: PersonalisedContentListItem.PersonalisedContentItem) {
            with(cardData.content) {
                // Views send the content type name in the last argument, where clicks send the
                // card position.
                PersonalisedContentActionsAnalytics.trackView(
                    metadata.sourceId,
                    title.orEmpty(),
                    PersonalisedContentActionsAnalytics.PromotionPageSection.SavingsOverviewSegment,
                    metadata.type.name
                )

                // External links go to the device's URL handler through openUrl. Any other link
                // opens inside the app in a SavingsWebFragment, titled with the card title.
                if (PersonalisedContentUtils.isExternalLink(this)) {
                    requireContext().openUrl(link.url)
                } else {
                    val webFragment = SavingsWebFragment.newInstance(link.url)
                    requireActivity().showFragment(webFragment, title)
                }
            }
        }
    }

    lateinit var sebPreferences: SebPreferences

    /** [sebPreferences] under the name the overview's action handler reads. */
    val preferences: SebPreferences get() = sebPreferences
    lateinit var demoModePreferences: DemoModePreferences

    /**
     * Deep-link intent read from the "pending_action" argument in onCreate. The first
     * showPendingAccounts call consumes it and sets it to null, so it runs at most once after each
     * onCreate.
     */
    private var pendingAction: Intent? = null

    lateinit var presenter: SavingsOverviewPresenter

    lateinit var updatePresenter: ProvidersUpdateView
    /**
     * Picks the number that identifies the account. A merged savings account uses its deposit
     * account's number, an ISK account uses the number in its details, and any other account uses
     * its own accountNumber.
     */
    fun getAccountName(account: SebAccount): String {
        return when (account) {
            is MergedSavingsAccount -> account.depositAccount.accountNumber
            is IskSavingsAccount -> account.details.accountNumber
            else -> account.accountNumber
        }
    }

    // endregion

    // region lifecycle --------------------------------------------------------------------------------------------------------------------- //

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            savingsList.adapter = savingsAdapter
            // Row spacing comes from the margin dimension resource, converted to whole pixels.
            savingsList.addItemDecoration(SpacingItemDecoration(savingsList.resources.getDimensionPixelSize(R.dimen.margin)))

            savingsList.layoutManager = LinearLayoutManager(savingsList.context)

            // Change animations are turned off, so rows rebound after a new list is submitted are
            // redrawn in place without the cross-fade. The check is needed because only
            // SimpleItemAnimator has this switch.
            val animator = savingsList.itemAnimator
            if (animator is SimpleItemAnimator) {
                animator.supportsChangeAnimations = false
            }

            // A pull gesture calls onRefresh, and the spinner it starts is stopped again in
            // showPendingAccounts.
            pullToRefreshLayout.setOnRefreshListener(this@SavingsOverviewFragment)

            // The segment view is tracked on every view creation, so returning from the back stack
            // counts again.
            AnalyticsTracker.track("savings-overview-segment")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = BaseApplication.getComponentFrom(context)
        val service = BaseApplication.getComponentFrom(context)
        val appUiComponent = BaseApplication.getAppUiComponent(context)

        // The cast requires the hosting application to implement SavingsHostApplication; otherwise
        // it throws ClassCastException during attach.
        val dependenciesHolder = requireActivity().application as SavingsHostApplication
        val savingsComponent = dependenciesHolder.savingsComponent()
        // The Dagger factory combines the app, app-UI and savings components, and the overview
        // presenter is taken from the resulting component.
        presenter = DaggerSavingsOverviewPresenterComponent.factory().create(
            component,
            service,
            appUiComponent,
            savingsComponent
        ).presenter()

        val updateCredentialsUseCase = appUiComponent.getUpdateTinkCredentialsUseCase()
        val pendingUseCase = appUiComponent.getPendingMigrationsUseCase()
        // A new timestamp cache is constructed for this fragment's update model on each attach.
        val cacheInstance = TinkTimestampCache()
        val credentialsUseCase = appUiComponent.getTinkCredentialsUseCase()
        val getConnectedProvidersUseCase = appUiComponent.getConnectedProvidersUseCase()
        // The IO dispatcher is passed into the model for its background work.
        val ioDispatcher = Dispatchers.IO
        val setupUseCase = UpdateProvidersModelImpl(
            updateCredentialsUseCase,
            pendingUseCase,
            cacheInstance,
            credentialsUseCase,
            getConnectedProvidersUseCase,
            ioDispatcher
        )
        val analytics = component.getAnalytics()
        val preferences = component.getSebPreferences()
        val createAccountDetailsRepository = AccountDetailsRepository(component.getAnalyticsTracker())
        updatePresenter = UpdateProvidersPresenterImpl(
            setupUseCase,
            analytics,
            preferences,
            createAccountDetailsRepository
        )
        // Until this assignment, reading sebPreferences or its preferences alias throws
        // UninitializedPropertyAccessException.
        sebPreferences = component.getSebPreferences()
        demoModePreferences = component.getDemoModePreferences()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag, onCreateOptionsMenu would never be called and the segment menu would
        // not be inflated.
        setHasOptionsMenu(true)
        // The two presenters use different saved-state keys, so each stores and restores its own
        // state in the shared registry without overwriting the other.
        presenter.attach(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
        updatePresenter.attach(this, lifecycle, savedStateRegistry, "update")
        pendingAction = arguments?.getParcelable("pending_action")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_savings_overview_segment, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return false
    }

    override fun onDestroyView() {
        // The adapter outlives the view because it is held by the fragment. Detaching it here lets
        // the destroyed RecyclerView be released, and the same adapter is set again on the next
        // onViewCreated.
        binding.savingsList.adapter = null
        super.onDestroyView()
    }

    // endregion

    // region SavingsOverviewView --------------------------------------------------------------------------------------------------------------- //

    override fun showLoading() {
        val activity = requireActivity()
        MessageDialogFragment.newInstance(
            activity.getString(R.string.error_aggregation_with_digipass_not_allowed_title),
            activity.getString(R.string.error_aggregation_with_digipass_not_allowed),
            null
        ).show(activity, "aggregation_disabled_dialog")
    }

    override fun showError(error: Exception) {

    }

    override fun hideLoading() {
        closeIfPossible(LogoutReason("Logged out due to invalid session in Savings overview", null))
    }

    override fun showError(messageId: Int, url: String) {
        // In demo mode, the unavailable message from showUpdateComplete replaces the web page.
        if (DemoMode.isEnabled()) {
            showUpdateComplete()
            return
        }

        val requireActivity = requireActivity()
        val errorMessage = getString(messageId)
        // The error opens the given URL in an in-app web fragment, titled with the resolved
        // message string.
        requireActivity.showFragment(SavingsWebFragment.newInstance(url), errorMessage)
    }

    override fun showProviders(providers: List<ConnectedTinkProvider>) {
        // The last count is kept on AccountCoverageTracker, so it is shared beyond this fragment
        // and an event is sent only when the count changes. For example, deliveries of 2, 2 and 3
        // providers starting from 0 log "2" and then "3", and the second 2 logs nothing.
        if (providers.size != AccountCoverageTracker.lastProviderCount) {
            AnalyticsTrackers.trackEvent(
                "AGGREGATED_PROVIDERS",
                "aggregation",
                mapOf("number-of-providers" to providers.size.toString())
            )
            AccountCoverageTracker.lastProviderCount = providers.size
        }
    }

    override fun showUpdatedProviders(providers: List<ConnectedTinkProvider>) {
        // Only the first provider whose credential awaits supplemental information is used. The
        // account selection screen opens only if the update presenter's hasCredential accepts that
        // credential.
        val credential =
            providers.find { it.credential.status is CredentialStatus.Updated.AwaitingSupplementalInformation }
        credential?.credential?.also {
            if (updatePresenter.hasCredential(it)) {
                startActivity(SelectAccountsActivity.createIntent(requireContext(), it, true), null)
            }
        }
    }

    override fun showAccounts(accounts: List<OverviewAdapter.SavingsItem>) {
        showPendingAccounts(accounts)
    }

    override fun showSummaryCards(summaryCards: List<OverviewAdapter.SavingsItem>) {
        // Sets the refresh spinner on while the summary cards load. It stays on until
        // showPendingAccounts turns it off.
        showEmptyState()
        loadAccounts(summaryCards)
    }

    override fun showPendingAccounts(pendingAccounts: List<OverviewAdapter.SavingsItem>) {
        // Stops the spinner, whether it was started by a pull gesture or by showEmptyState.
        binding.pullToRefreshLayout.isRefreshing = false

        loadAccounts(pendingAccounts)

        // Perform pending action regardless of how many accounts have been loaded
        pendingAction?.let {
            // The intent is read with the activity's class loader. Only a SavingsAction goes to
            // the presenter; any other action is dropped, because the field is cleared either way.
            val waitingAction = WaitingActions.fromIntent(it, requireActivity().classLoader)
            if (waitingAction is SavingsAction) {
                presenter.handleAction(waitingAction)
            }
        }
        pendingAction = null
    }

    override fun showEmptyState() {
        binding.pullToRefreshLayout.isRefreshing = true
    }

    override fun showDialog(title: String, message: String, linkUrl: String) {
        InlineMessageDialogFragment.newInstance(InlineMessage(InlineMessage.Kind.INFO_MESSAGE, title, message, linkUrl))
            .show(requireActivity(), requireActivity().supportFragmentManager, "inline_message")
    }

    private fun loadAccounts(accounts: List<OverviewAdapter.SavingsItem>) {
        // The cast holds because onViewCreated installs a LinearLayoutManager.
        val layoutManager = binding.savingsList.layoutManager as LinearLayoutManager
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            // Current scroll position is at the top of the list and adapter views may refresh. Scroll to top if view is ready
            binding.savingsList.post {
                // The posted block runs after the current frame, when the fragment may already be
                // detached; isAdded prevents touching the binding of a view that no longer exists.
                // Users scrolled further down keep their position.
                if (isAdded) {
                    binding.savingsList.scrollToPosition(0)
                }
            }
        }

        // The adapter diffs the new list against the current one, and only changed rows are
        // rebound.
        savingsAdapter.submitList(accounts)
    }

    // endregion

    // region QuickTransferButtonListener --------------------------------------------------------------------------------------------------------------- //

    override fun onTransferTask(task: SebTask) {
        // Reloads the overview first, so balances reflect the transfer whether or not a snackbar
        // can be shown.
        presenter.refresh()

        val activity = activity
        if (activity != null) {
            // No snackbar appears if the host activity has no view with the coordinator id.
            val view = activity.findViewById<CoordinatorLayout?>(R.id.coordinator)
            if (view != null) {
                val message: String
                // Uses the "from account" text with the sender's formatted OCR number when
                // isDeepLinkHandled accepts the receiver's number but not the sender's. In every
                // other case it uses the "to account" text with the receiver's. A missing sender
                // or receiver number is checked as an empty string.
                if (presenter.isDeepLinkHandled(task.receiver?.number ?: "")
                    && !presenter.isDeepLinkHandled(task.sender?.number ?: "")
                ) {
                    message = resources.getString(
                        R.string.quick_transfer_successful_from_account,
                        task.amount,
                        task.currencyCode,
                        Formats.formatCardNumber(task.sender?.ocrNumber)
                    )
                } else {
                    message = resources.getString(
                        R.string.quick_transfer_successful_to_account,
                        task.amount,
                        task.currencyCode,
                        Formats.formatCardNumber(task.receiver?.ocrNumber)
                    )
                }
                Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    // endregion

    // region SwipeRefreshLayout.OnRefreshListener ------------------------------------------------------------------------------------------------ //

    /** Logs the user out for [reason] through the hosting activity, as the details screens do. */
    private fun closeIfPossible(reason: LogoutReason) { (activity as? se.sollenia.core.app.main.LockableActivity)?.logout(reason, false) }

    override fun onRefresh() {
        // A pull to refresh calls invalidate on the presenter before refresh.
        presenter.invalidate()
        presenter.refresh()
    }

    override fun showUpdateComplete() {
        // Also reached from showError in demo mode, where the demo-unavailable message is shown in
        // place of the page.
        DemoMode.showUnavailableMessage(requireContext())
    }

    override fun showUpdateCredentials(provider: ConnectedTinkProvider) {
        // The migration sheet is shown in the child fragment manager, so its lifetime follows this
        // fragment.
        MigrationSheetFragment.show(childFragmentManager, provider)
    }

    override fun launchIntent(intent: Intent?) {
        // The intent may be null and is passed to AggregationUtils as received, to be started from
        // the hosting activity.
        AggregationUtils.startIntent(requireActivity(), intent)
    }

    // endregion

    companion object {
        /** The posted reload of OverviewTask (built by nothing): the savings are read anew. */
        fun loadAccountsAction(fragment: SavingsOverviewFragment): () -> Unit = { fragment.presenter.refresh() }
    }
}
