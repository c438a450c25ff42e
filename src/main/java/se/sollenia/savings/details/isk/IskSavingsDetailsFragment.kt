/*
 * Shows the details screen for a single investment savings account: a summary card, primary
 * actions, holdings and transactions in a tabbed pager, an ongoing-orders row and an options menu
 * of account actions. onAttach builds the presenter through chained factories, onCreate binds it
 * to the lifecycle and saved-state registry, and onResume triggers loading. The presenter answers
 * through the IskView callbacks to fill the screen. The account list from showSettings decides
 * whether the transfer menu item is visible and feeds the quick transfer dialog. listState carries
 * the nested list scroll position from onPause to the next layout and across saved instance state.
 */
package se.sollenia.savings.details.isk

import materials.MaterialsCollection
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.doOnLayout
import collectionutils.toArrayList
import com.google.android.material.snackbar.Snackbar
import common.Navigator
import common.TextFormatter
import config.AppConfig
import app.di2.DoubleCheck
import dagger.internal.InstanceFactory
import app.ui.binding.AccountDataFactory
import app.ui.binding.SavingsDetailsProviderFactory
import app.ui.binding.SavingsSettingsUseCaseFactory
import app.ui.binding.TradingDataFactory
import app.ui.binding.UserValidatorFactory
import app.extensions.LockableDialogHelper
import app.extensions.showDialogWithDismiss
import prefs.UserPreferences
import presenters.bind
import se.sollenia.accountinfo.ClickActionListener
import se.sollenia.accounts.details.account.mvp.alltransactions.AllTransactionsFactory
import se.sollenia.accounts.payments.details.old.send.mvp.SendModelFactory
import se.sollenia.analytics.trackers.QuickTransferAnalytics
import se.sollenia.analytics.trackers.SortTypeTracker
import se.sollenia.analytics.trackers.TradingAnalytics
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter
import se.sollenia.core.app.account.ChangeAccountNameDialogFragment
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.misc.P27SavingsEditorFragment
import se.sollenia.core.app.misc.SavingsTargetFragment
import se.sollenia.core.app.tools.p27.createSavingsGoalItem
import se.sollenia.core.app.util.accountimage.AccountImageRequester
import se.sollenia.core.app.util.accountimage.AccountImageProviderFragment
import se.sollenia.core.app.util.accountimage.ImageSource
import se.sollenia.feature.savings.databinding.FragmentIskSavingsDetailsBinding
import se.sollenia.model.mas.adapter.account.MergedSavingsAccount
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.quicktransfer.QuickTransferFragment
import se.sollenia.quicktransfer.toPickerAccount
import se.sollenia.savings.details.BaseSavingsDetailsFragment
import se.sollenia.savings.details.adapter.HoldingsAdapter
import se.sollenia.savings.details.adapter.SavingsDetailsAdapter
import se.sollenia.savings.details.adapter.TransactionItem
import se.sollenia.savings.details.adapter.TransactionListAdapter
import se.sollenia.savings.details.extension.createAccountImageDialog
import se.sollenia.savings.details.extension.showSavingsEditor
import se.sollenia.savings.details.extension.applyToolbarWindowInsets
import se.sollenia.savings.details.extension.getNestedRecyclerViewState
import se.sollenia.savings.details.extension.restoreNestedRecyclerViewState
import se.sollenia.savings.details.extension.setupPagerWithTabs
import se.sollenia.savings.details.isk.mvp.IskDetailsModel
import se.sollenia.savings.details.isk.mvp.IskPresenter
import se.sollenia.savings.details.isk.mvp.IskView
import se.sollenia.savings.details.mvp.Performance
import se.sollenia.savings.details.mvp.SavingsDetailsState
import se.sollenia.savings.details.mvp.SummationItemModels
import se.sollenia.savings.di.SavingsHostApplication
import se.sollenia.savings.model.Payments
import se.sollenia.ungdom.R
import logout.LogoutReason
import uikit.ClipboardHelper
import uikit.HeaderColors
import viewutils.dpToPx
import viewutils.viewBinding

/**
 * Besides IskView for presenter callbacks, the class is an AccountImageRequester so header image
 * changes reach it, and a transfer listener so a finished quick transfer reports back through
 * onTransferTask.
 */
class IskSavingsDetailsFragment :
    BaseSavingsDetailsFragment<MergedSavingsAccount>(R.layout.fragment_isk_savings_details),
    IskView,
    AccountImageRequester,
    QuickTransferFragment.TransferListener {
    internal val binding by viewBinding(FragmentIskSavingsDetailsBinding::bind)
    /**
     * Lazy because it reads engineeringPreferences and preferences, which are lateinit and only
     * set in onAttach; touching it earlier throws. Its first use is in onViewCreated, after
     * attach. The second callback opens the quick transfer dialog only for the InitialState action
     * and ignores every other action.
     */
    private val holdingAdapter by lazy {
        HoldingsAdapter(
            { data -> onOrderClicked(data) },
            { action ->
                if (action == SavingsDetailsState.InitialState.INSTANCE) {
                    showQuickTransferDialog(QuickTransferAnalytics.InitMethod.SECONDARY_ACTION)
                }
            },
            engineeringPreferences,
            preferences,
            this
        )
    }
    private val transactionsAdapter by lazy { TransactionListAdapter(IskTransactionListener(this)) }
    /**
     * Built eagerly, unlike the list adapters, because it needs no preferences. The button
     * argument is ignored, so every primary action goes straight to openTrade.
     */
    private val primaryActionsAdapter = SavingsDetailsAdapter.PrimaryActionsDelegate(object : PrimaryActionsAdapter.PrimaryActionListener {
        override fun onActionClick(
            action: PrimaryActionsAdapter.Item.PrimaryAction,
            button: Button?,
        ) = openTrade(action)
    })
    /**
     * Set in onCreate and passed to the next loadData call in onResume. It is then cleared at the
     * end of every onResume, so later reloads do not count as restoring.
     */
    private var isRestoring = false
    private lateinit var engineeringPreferences: EngineeringPreferences
    private lateinit var preferences: UserPreferences
    lateinit var presenter: IskPresenter
    /**
     * Stays null until showSettings, so transfer visibility and the quick transfer target are
     * computed without it before then.
     */
    private var accountList: MaterialsCollection? = null
    /**
     * Written in onPause and restored after the pager lays out. It is also written to the instance
     * state bundle and read back in onCreate under the same key.
     */
    private var listState: Parcelable? = null
    /**
     * True until the first onResume has shown the skeleton placeholders; showPerformance also
     * clears it. setRefreshing reads it to pick the spinner offset.
     */
    private var initialLoad = true
    /**
     * Kept so applyThemeColors can remove the previous listener before adding a new one, instead
     * of stacking a listener per theme change.
     */
    private var appBarListener: IskAppBarOffsetListener? = null
    var defaultHeight = 0f

    /**
     * setOptionalIconsVisible on MenuBuilder is a library-restricted API, hence the lint
     * suppression.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        // Clearing first keeps repeated menu creation from adding the inflated items twice.
        menu.clear()
        inflater.inflate(R.menu.menu_savings_details_isk, menu)
        // Only isMas2 accounts keep the savings target item. Its title says edit when the account
        // extra already has a target, and create otherwise, including when no extra exists.
        if (account.isMas2) {
            val accountExtra = BaseApplication.getAccountExtra(account)
            val title = if (accountExtra != null && accountExtra.hasSavingsTarget()) {
                R.string.accounts_list_item_action_edit_savings_target
            } else {
                R.string.accounts_list_item_action_create_savings_target
            }
            menu.findItem(R.id.menu_savings_target)?.setTitle(title)
        } else {
            menu.removeItem(R.id.menu_savings_target)
        }
        // Makes sure the app configuration singleton is initialised
        AppConfig::class
        AppConfig::class
        // The edit-name item is removed for every account, whatever the menu resource contains.
        menu.removeItem(R.id.menu_edit_account_name)
        // Only a MenuBuilder exposes optional icon visibility; other Menu implementations are left
        // unchanged.
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
        androidx.core.view.MenuCompat.setGroupDividerEnabled(menu, true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // accountList stays null until showSettings. That method invalidates the menu, so
        // this visibility is recomputed once the list arrives.
        val transferParams = toPickerAccount(account.depositAccount, accountList, null)
        // findItem is null-safe, so a menu without this item is left as is.
        menu.findItem(R.id.menu_transfer_money)?.isVisible = transferParams.isTransferAllowed
    }

    override fun onResume() {
        super.onResume()
        // Only on the first resume: hide the real content and show the skeleton until
        // showPerformance makes the pager, tabs, actions and orders row visible again.
        if (initialLoad) {
            // Called while initialLoad is still true, so the spinner uses the 400dp end target.
            setRefreshing(true)
            with(binding) {
                summationCard.skeletonLoadingRoot.root.visibility = View.VISIBLE
                summationCard.summationRoot.visibility = View.GONE
                businessSegmentsTabLayout.visibility = View.INVISIBLE
                contentViewPager.visibility = View.INVISIBLE
                primaryActions.root.visibility = View.INVISIBLE
                ongoingOrdersContainer.visibility = View.INVISIBLE
            }
            initialLoad = false
        }
        // showPendingTrade comes from the base class. Data is reloaded only when it is set, and it
        // is cleared right after so the next resume does not reload again.
        if (showPendingTrade) presenter.loadData(isRestoring)
        showPendingTrade = false
        isRestoring = false
        // Restoring waits for layout so the pager's nested list exists. The view check covers a
        // callback that runs after the fragment's view is gone.
        binding.contentViewPager.doOnLayout {
            val state = listState
            if (view != null && state != null) {
                binding.contentViewPager.restoreNestedRecyclerViewState(state)
            }
        }
    }

    /**
     * The key must match the one read in onCreate, or the scroll position is lost on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("listState", listState)
    }

    override fun showAccount(account: MergedSavingsAccount) {
        // Replacing the field makes later menu building, transfers and clipboard copies use the
        // account the presenter last sent.
        this.account = account
        binding.toolbar.updateToolbarTitle(account.accountId)
    }

    override fun showPerformance(model: IskDetailsModel) {
        // Cleared first so setRefreshing(false) leaves the 400dp first-load offset alone; this
        // method sets 150dp near its end.
        initialLoad = false
        setRefreshing(false)
        // Only an IskItem summation is bound; any other type leaves the card untouched.
        when (val summation = model.summation) {
            is SummationItemModels.IskItem -> SavingsDetailsAdapter.IskDelegate(this)
                .bindIsk(binding.summationCard, summation)
            else -> Unit
        }
        // Null primary actions hide the whole row with GONE, so it takes no space.
        model.primaryActions?.let {
            binding.primaryActions.root.visibility = View.VISIBLE
            primaryActionsAdapter.bindPrimaryActions(binding.primaryActions, it)
        } ?: kotlin.run {
            binding.primaryActions.root.visibility = View.GONE
        }
        // The items are copied with toArrayList before submitting. notifyDataSetChanged at the end
        // then forces a full rebind.
        holdingAdapter.submitList(toArrayList(model.items))
        binding.contentViewPager.visibility = View.VISIBLE
        binding.businessSegmentsTabLayout.visibility = View.VISIBLE
        val ongoingOrdersId = model.ongoingOrdersId
        // A null or empty id hides the container. Otherwise an analytics event is sent on every
        // call that shows the row, and the click listener carries the id.
        if (ongoingOrdersId.isNullOrEmpty()) {
            binding.ongoingOrdersContainer.visibility = View.GONE
        } else {
            TradingAnalytics.trackEvent("ONGOING_ORDERS_LOADED", null)
            binding.ongoingOrdersContainer.visibility = View.VISIBLE
            binding.includeOngoingOrder.root.visibility = View.VISIBLE
            binding.includeOngoingOrder.root.setOnClickListener(
                ClickActionListener(23, this, ongoingOrdersId)
            )
        }
        // Once content is loaded, the pull indicator stops at 150dp instead of the 400dp used
        // during the first load.
        binding.nSwipeContainer.setProgressViewEndTarget(false, requireContext().resources.dpToPx(150f))
        holdingAdapter.notifyDataSetChanged()
    }

    override fun showTransactions(transactionItems: List<TransactionItem>) {
        transactionsAdapter.items = toArrayList(transactionItems)
    }

    override fun setRefreshing(refreshing: Boolean) {
        // The end target changes only during the first load; otherwise only the refreshing flag is
        // updated.
        if (initialLoad) binding.nSwipeContainer.setProgressViewEndTarget(false, requireContext().resources.dpToPx(400f))
        binding.nSwipeContainer.isRefreshing = refreshing
    }

    override fun showError(e: java.lang.Exception) = handleError(e)

    /**
     * Selecting a time frame has no effect on this screen.
     */
    override fun onTimeFrameSelected(timeFrame: Payments.TimeFrame) {
    }

    /**
     * Records the chosen range, then reloads without the restoring flag.
     */
    override fun onPerformanceRangeChanged(
        numberOfYears: Int,
        savings: Boolean,
    ) {
        SortTypeTracker.trackPerformanceRange(numberOfYears, savings)
        presenter.loadData(false)
    }

    override fun onPerformanceUnitSelected(unit: Performance.Unit) = presenter.setPerformanceUnit(unit)

    /**
     * Hands out the holding account, not the deposit account.
     */
    override fun getSebAccount(): SebAccount {
        return account.holdingAccount
    }

    /**
     * On this screen the call ends the session through performLogOut, with a reason that names the
     * screen.
     */
    override fun showLoading() {
        performLogOut(LogoutReason("Logged out due to invalid session in Isk Savings details", null))
    }

    /**
     * The snackbar is shown only while the view exists, but the presenter refresh always runs.
     */
    override fun onTransferTask(task: SebTask) {
        view?.let { view ->
            // Transfer successful
            val holdingAccount = account.holdingAccount
            // The receiver is compared with the holding account's transfer number, falling back to
            // its plain account number when that is null. Example: receiver "1234", transfer
            // number null, account number "1234" gives the "from account" text with the sender's
            // name; any other receiver names the receiver.
            val text = if (task.receiver?.accountNumber == (holdingAccount.transferAccountNumber ?: holdingAccount.accountNumber)) {
                getString(
                    R.string.quick_transfer_successful_from_account,
                    task.amount,
                    task.currency,
                    TextFormatter.getInstance().format(task.sender?.name)
                )
            } else {
                getString(
                    R.string.quick_transfer_successful_to_account,
                    task.amount,
                    task.currency,
                    TextFormatter.getInstance().format(task.receiver?.name)
                )
            }
            Snackbar.make(view, text, Snackbar.LENGTH_SHORT)
                .show()
        }

        presenter.showLoading()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Without this flag the menu callbacks in this class are never invoked.
        setHasOptionsMenu(true)

        setupToolbar(binding.toolbar)

        loadHeaderImage(binding.savingsDetailsImage)

        primaryActionsAdapter.attach(binding.primaryActions)
        // Pull to refresh goes through presenter.showLoading rather than calling loadData
        // directly.
        binding.nSwipeContainer.setOnRefreshListener {
            presenter.showLoading()
        }
        binding.nSwipeContainer.isNestedScrollingEnabled = true
        // This is the first access to both lazy adapters, so onAttach must already have set the
        // preferences.
        binding.contentViewPager.setupPagerWithTabs(binding.businessSegmentsTabLayout, holdingAdapter, transactionsAdapter)

        binding.toolbar.applyToolbarWindowInsets(binding.appBar)
    }

    override fun onInfoClicked() {
        // The engineering flag chooses between the P27 goal editor and the older savings target
        // screen. Either one is opened under the account id.
        val fragment = if (engineeringPreferences.isP27SavingsGoalsEnabled()) {
            P27SavingsEditorFragment.newInstance(createSavingsGoalItem(account))
        } else {
            SavingsTargetFragment.newInstance(account)
        }
        Navigator.openFragment(activity, fragment, account.accountId)
    }

    /**
     * onAttach runs before onCreate, which binds the presenter, so the presenter and both
     * preferences must be assigned here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The provider below captures this local value, so it yields the account as it was at
        // attach time, not later values set by showAccount.
        val account = account
        val securityComponent = BaseApplication.securityComponent(context)
        val applicationComponent = BaseApplication.getComponentFrom(context)
        val hostApplication = requireActivity().application
        // The host application must implement SavingsHostApplication; any other application type
        // makes this cast throw.
        val sortTypeRepository =
            (hostApplication as SavingsHostApplication).sortTypeRepository()

        val savingsSettingsUseCaseFactory =
            SavingsSettingsUseCaseFactory(securityComponent)
        val savingsDetailsProviderFactory =
            SavingsDetailsProviderFactory(sortTypeRepository)
        val userValidatorFactory =
            UserValidatorFactory(securityComponent)

        val sendModelFactory = DoubleCheck.provider(
            SendModelFactory(
                savingsSettingsUseCaseFactory,
                savingsDetailsProviderFactory,
                userValidatorFactory,
                inject.Provider { account },
                AccountDataFactory(applicationComponent),
                2,
            ))
        val allTransactionsFactory =
            DoubleCheck.provider(AllTransactionsFactory(
                sendModelFactory,
                TradingDataFactory(applicationComponent),
                17,
            ))

        engineeringPreferences = applicationComponent.engineeringPreferences
        preferences = applicationComponent.savingsPrefs
        // The cast throws if the factory yields a presenter of another type.
        presenter = allTransactionsFactory.get() as IskPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter's state is saved and restored in the saved-state registry under this key.
        presenter.bind(
            this,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE"
        )
        if (savedInstanceState != null) {
            listState = savedInstanceState.getParcelable("listState")
        }
        // Marks the next onResume load as a restore, even on a fresh creation without saved state.
        isRestoring = true
    }

    override fun onImageSourceReady(source: ImageSource) = loadHeaderImage(binding.savingsDetailsImage)

    override fun applyThemeColors(state: Boolean) {
        // The fraction is taken from defaultHeight before the header and background are styled.
        val colors = HeaderColors(requireContext(), state)
        colors.fraction = defaultHeight
        styleToolbarAndTabs(colors)
        binding.rootView.setBackgroundColor(colors.backgroundColor)
        // Removing the old listener first leaves exactly one offset listener, tied to the newest
        // colors.
        binding.appBar.removeOnOffsetChangedListener(appBarListener)
        val listener = IskAppBarOffsetListener(this, colors)
        appBarListener = listener
        binding.appBar.addOnOffsetChangedListener(listener)
    }

    override fun styleHeader(colors: HeaderColors) = styleToolbarAndTabs(colors)

    fun styleToolbarAndTabs(colors: HeaderColors) {
        colors.applyToHeader(
            binding.toolbar,
            binding.header,
            binding.businessSegmentsTabLayout
        )
    }

    /**
     * Handled items return true; unknown ids return false so other menu handlers can take them.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_savings_target -> {
                showSavingsEditor(
                    requireActivity(),
                    account,
                    engineeringPreferences.isP27SavingsGoalsEnabled()
                )
            }
            R.id.menu_account_details_information -> {
                showAccountDetails()
            }
            R.id.menu_copy_account_number -> {
                ClipboardHelper.copyToClipboard(
                    requireContext(),
                    R.string.account_details_account_number_title,
                    account.holdingAccount.accountNumber
                )
            }
            R.id.menu_change_image -> {
                val fragmentManager = requireActivity().supportFragmentManager
                (fragmentManager.findFragmentByTag("account_image_provider_fragment") as AccountImageProviderFragment?)?.let {
                    showDialog(
                        createAccountImageDialog(
                            account,
                            requireContext(),
                            it,
                            this
                        ),
                        null
                    )
                }
            }
            R.id.menu_transfer_money -> {
                showQuickTransferDialog(QuickTransferAnalytics.InitMethod.CONTEXT_MENU)
            }
            R.id.menu_edit_account_name -> {
                LockableDialogHelper.showLockableDialog(
                    dialog = ChangeAccountNameDialogFragment.newInstance(
                        this,
                        account.depositAccount,
                        IskAccountNameListener(this@IskSavingsDetailsFragment)
                    ),
                    activity = requireActivity(),
                    manager = parentFragmentManager,
                    tag = "tag_change_account_name_dialog"
                )
            }
            else -> return false
        }
        return true
    }

    private fun showQuickTransferDialog(initMethod: QuickTransferAnalytics.InitMethod) {
        // Recomputed on every call from the current accountList, which may still be null. The
        // result is the transfer destination; source and amount are left empty.
        val transferParams = toPickerAccount(account.depositAccount, accountList, null)
        QuickTransferFragment().apply {
            arguments = Bundle().apply {
                putParcelable("FROM_ACCOUNT", null)
                putParcelable("TO_ACCOUNT", transferParams)
                putSerializable("AMOUNT", null)
                putSerializable("INIT_METHOD", initMethod)
            }
            // Registering this fragment routes the completed transfer to onTransferTask.
            listener = this@IskSavingsDetailsFragment
            showDialogWithDismiss(this@IskSavingsDetailsFragment.requireActivity(), "TAG_QUICK_TRANSFER_DIALOG", null)
        }
    }

    override fun onPause() {
        // Captured before super.onPause so the nested list state is read while the view is still
        // intact.
        listState = binding.contentViewPager.getNestedRecyclerViewState()
        super.onPause()
    }

    override fun showSettings(settings: MaterialsCollection) {
        accountList = settings
        // Invalidation reruns onPrepareOptionsMenu, so transfer visibility is recomputed with the
        // new list.
        activity?.invalidateOptionsMenu()
    }

    companion object
}
