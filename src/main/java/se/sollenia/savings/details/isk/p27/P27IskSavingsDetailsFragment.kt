/*
 * Shows the details screen for one ISK savings account. The screen has a header with a summation
 * card, a row of primary action buttons, an ongoing-orders bar, a pager with a holdings tab and a
 * transactions tab, and an options menu. Dependencies come from a Dagger component built in
 * onAttach, so the presenter and preferences exist before onCreate binds the presenter to the
 * lifecycle and before the lazy adapters are first read. The presenter pushes data back through
 * showAccount, showDetails, showTransactions and setRefreshing. Swipe-to-refresh, menu items and
 * adapter clicks call the presenter or open dialogs, while initialLoad and listState carry
 * first-load and scroll state across lifecycle callbacks.
 */
package se.sollenia.savings.details.isk.p27

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.MenuCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.material.snackbar.Snackbar
import se.sollenia.savings.di.SavingsHostApplication
import dialogs.showDialogFragment
import app.extensions.LockableDialogHelper.showLockableDialog
import app.util.ErrorDialogs
import app.util.Formats
import collections.toArrayList
import app.prefs.SavingsPrefs
import presenters.bindToLifecycle
import se.sollenia.accounts.details.account.p27.P27TransactionDetailsFragment
import se.sollenia.analytics.trackers.QuickTransferAnalytics
import se.sollenia.analytics.trackers.TradingAnalytics
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.account.p27.P27ChangeAccountNameDialogFragment
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.misc.P27SavingsEditorFragment
import se.sollenia.core.app.misc.SavingsTargetFragment
import se.sollenia.core.app.tools.p27.toSavingsGoalAccountListItem
import se.sollenia.core.app.util.accountimage.AccountImageProviderFragment
import se.sollenia.core.app.util.accountimage.ImageSource
import se.sollenia.core.app.util.accountimage.AccountImageRequester
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.savings.IskSavingsAccount
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.quicktransfer.accounts.P27QuickTransferPickerItem
import se.sollenia.quicktransfer.accounts.QuickTransferFragment
import se.sollenia.savings.details.BaseSavingsDetailsFragment
import se.sollenia.savings.details.AppBarOffsetListener
import se.sollenia.savings.details.adapter.SavingsDetailsDelegates
import se.sollenia.savings.details.adapter.SavingsDetailsAdapter.IskDelegate
import se.sollenia.savings.details.adapter.SavingsDetailsAdapter.PrimaryActionsDelegate
import se.sollenia.savings.details.extension.applyToolbarWindowInsets
import se.sollenia.savings.details.extension.createAccountImageDialog
import se.sollenia.savings.details.extension.getNestedRecyclerViewState
import se.sollenia.savings.details.extension.restoreNestedRecyclerViewState
import se.sollenia.savings.details.extension.setupPagerWithTabs
import se.sollenia.savings.details.extension.showSavingsEditor
import se.sollenia.savings.details.isk.mvp.IskDetailsData
import se.sollenia.savings.details.isk.p27.adapter.P27TransactionItem
import se.sollenia.savings.details.isk.p27.adapter.TransactionListAdapter
import se.sollenia.savings.details.isk.p27.mvp.IskSavingsDetailsPresenter
import se.sollenia.savings.details.isk.p27.mvp.IskSavingsDetailsView
import se.sollenia.savings.details.mvp.Performance
import se.sollenia.savings.details.mvp.SavingsDetailsState
import se.sollenia.savings.details.mvp.SummationItemModels
import se.sollenia.savings.model.Payments
import se.sollenia.ungdom.R
import settings.AppSettings
import styling.applyToHeader
import se.sollenia.feature.savings.databinding.FragmentIskSavingsDetailsBinding
import uikit.HeaderColors
import uikit.copyAccountNumber
import viewutils.dpToPx
import viewutils.viewBinding

/**
 * Acts as the presenter's view, as the receiver of account image results and as the listener for
 * quick transfer results.
 */
class P27IskSavingsDetailsFragment: BaseSavingsDetailsFragment<IskSavingsAccount>(R.layout.fragment_isk_savings_details),
    IskSavingsDetailsView, AccountImageRequester, QuickTransferFragment.ResultListener {
    companion object {
        /**
         * Bundle key for the nested list's scroll state, written in onSaveInstanceState and read
         * back in onCreate.
         */
        private const val LIST_STATE_KEY = "listState"
    }

    internal val binding by viewBinding(FragmentIskSavingsDetailsBinding::bind)

    /**
     * Assigned in onAttach from the component, together with the two preference fields; reading
     * any of them before attach throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: IskSavingsDetailsPresenter
    lateinit var engineeringPreferences: EngineeringPreferences
    lateinit var preferences: SavingsPrefs
    /**
     * Last captured scroll state of the list inside the pager, taken in onPause or from the saved
     * bundle and applied in onResume; null means there is nothing to restore.
     */
    private var listState: Parcelable? = null
    /**
     * True only from onCreate until the next onResume, so onResume can tell the presenter whether
     * this resume follows a fresh creation.
     */
    private var restorePending = false
    private var appBarListener: AppBarOffsetListener? = null
    /**
     * Elevation copied into the header colours every time applyThemeColors builds them.
     */
    private var toolbarElevation = 0f

    /**
     * Lazy so the delegates are built only after onAttach has set engineeringPreferences and
     * preferences; building them at construction would read uninitialised lateinit fields.
     */
    private val holdingAdapter = lazy {
        SavingsDetailsDelegates(
            onOrderClicked = ::onOrderClicked,
            onAction = { action: SavingsDetailsState ->
                if (action == SavingsDetailsState.InitialState.INSTANCE) startQuickTransfer(QuickTransferAnalytics.InitMethod.SECONDARY_ACTION)
            },
            engineeringPreferences = engineeringPreferences,
            preferences = preferences,
            imageProviderFragment = this)
    }

    /**
     * Lazy like holdingAdapter; row events go through a listener that wraps this fragment.
     */
    private val transactionsAdapter = lazy {
        TransactionListAdapter(IskTransactionListener(this))
    }

    /**
     * The feature flag picks the editor: when it is on, the account is converted to a savings goal
     * list item for the editor fragment, otherwise the account goes to the target fragment as is;
     * either way it opens in a dialog titled with the display name.
     */
    override fun onInfoClicked() {
        val savingsTargetFragment = if(engineeringPreferences.isTinkFeatureFlagOn){
            P27SavingsEditorFragment.newInstance(account.toSavingsGoalAccountListItem())
        } else {
            SavingsTargetFragment.newInstance(account)
        }

        ErrorDialogs.showMessageDialogWithDefaults(
            activity,
            savingsTargetFragment,
            account.displayName()
        )
    }

    /**
     * Each primary action tap opens a trade for that action; the second callback argument is not
     * used.
     */
    private val primaryActionsAdapter = PrimaryActionsDelegate { action, _ ->
        openTrade(action)
    }

    /**
     * While true, setRefreshing drops the spinner 400dp so it sits below the skeleton header;
     * cleared by the first resume or by the first details.
     */
    private var initialLoad = true

    override fun showAccount(account: IskSavingsAccount) {
        // Stored so that the menu, the transfer and the dialogs read the most recent account the
        // presenter delivered.
        this.account = account
        updateToolbarTitle(binding.toolbar, account.displayName())
    }

    override fun showDetails(details: IskDetailsData) {
        // Cleared before setRefreshing so the 400dp target is not applied again; the 150dp target
        // is set further down.
        initialLoad = false
        setRefreshing(false)
        (details.summation as? SummationItemModels.IskItem)?.let { savingsData ->
            IskDelegate(this).bindIsk(binding.summationCard, savingsData)
        }
        // A null action list hides the row instead of leaving earlier buttons on screen.
        details.primaryActions?.let { primaryActions ->
            binding.primaryActions.root.isVisible = true
            primaryActionsAdapter.bindPrimaryActions(binding.primaryActions, primaryActions)
        } ?: run { binding.primaryActions.root.isVisible = false }

        holdingAdapter.value.submit(details.holdings.toArrayList())

        // The pager and tabs were made invisible in onResume during the first load and only become
        // visible again here.
        binding.contentViewPager.isVisible = true
        binding.businessSegmentsTabLayout.isVisible = true

        // The check is inverted: a null or empty order list hides the container, while one or more
        // orders logs an analytics event and shows a clickable bar that opens those orders.
        details.ongoingOrders.isNullOrEmpty().let {
            if (!it) {
                TradingAnalytics.trackEvent("ONGOING_ORDERS_LOADED", null)

                binding.ongoingOrdersContainer.isVisible = true
                binding.showOngoingOrderBar.root.apply {
                    isVisible = true
                    setOnClickListener {
                        openOngoingOrders(details.ongoingOrders)
                    }
                }
            } else {
                binding.ongoingOrdersContainer.isVisible = false
            }
        }
        // Once data is loaded the spinner stops at 150dp instead of the 400dp used under the
        // skeleton header.
        val extraOffset = requireContext().resources.dpToPx(150f)
        binding.nSwipeContainer.setProgressViewEndTarget(false, extraOffset)

        holdingAdapter.value.notifyDataSetChanged()
    }

    /**
     * On the first load the end target is moved down before the flag is applied, so the spinner is
     * not hidden behind the header.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
        if (initialLoad) {
            val extraOffset = requireContext().resources.dpToPx(400f)
            binding.nSwipeContainer.setProgressViewEndTarget(false, extraOffset)
        }

        binding.nSwipeContainer.isRefreshing = isRefreshing
    }

    override fun showLoadingIndicator() {
        setRefreshing(true)
    }

    /**
     * Replaces the whole transaction list with a copy of the presenter's items.
     */
    override fun showTransactions(transactionItems: List<P27TransactionItem>) {
        transactionsAdapter.value.items = transactionItems.toArrayList()
    }

    override fun showError(e: Exception) = handleError(e)

    /**
     * Reads both lazy adapters for the first time here, after onAttach has filled the fields they
     * need.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        setupToolbar(binding.toolbar)
        loadHeaderImage(binding.savingsDetailsImage)

        primaryActionsAdapter.setUpRecycler(binding.primaryActions)

        // A pull calls the presenter, which answers through showDetails and setRefreshing.
        binding.nSwipeContainer.setOnRefreshListener {
            presenter.refresh()
        }
        binding.nSwipeContainer.isNestedScrollingEnabled = true

        // Builds the two pages, holdings first and transactions second, and ties them to the tab
        // layout.
        binding.contentViewPager.setupPagerWithTabs(
            binding.businessSegmentsTabLayout,
            holdingAdapter.value,
            transactionsAdapter.value,
        )

        binding.toolbar.applyToolbarWindowInsets(binding.appBar)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The account held at attach time goes into the component, and the presenter comes out of
        // that same graph.
        val acc = account
        val component = DaggerIskSavingsDetailsComponent.builder()
            .appComponent(BaseApplication.getComponentFrom(context))
            .dataComponent(BaseApplication.dataComponent(context))
            .coreComponent(BaseApplication.coreComponent(context))
            .savingsComponent((requireActivity().application as SavingsHostApplication).savingsComponent())
            .isk(acc)
            .build()
        engineeringPreferences = component.engineeringPreferences()
        preferences = component.savingsPrefs()
        presenter = component.getPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needs the presenter from onAttach, which runs before onCreate; the saved state registry
        // lets the presenter keep its own state.
        presenter.bindToLifecycle(this, lifecycle, savedStateRegistry)

        if (savedInstanceState != null) {
            listState = savedInstanceState.getParcelable(LIST_STATE_KEY)
        }

        // Set on every creation, including a plain first start, and cleared at the end of the next
        // onResume.
        restorePending = true
    }

    override fun onPause() {
        // Taken before super.onPause while the binding is still usable; onSaveInstanceState later
        // writes this value.
        listState = binding.contentViewPager.getNestedRecyclerViewState()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // On the first resume a skeleton replaces the summation. The other sections are set
        // invisible, so they keep their space, until showDetails shows them.
        if (initialLoad) {
            setRefreshing(true)
            with(binding) {
                summationCard.skeletonLoadingRoot.root.isVisible = true
                summationCard.summationRoot.isVisible = false
                businessSegmentsTabLayout.isInvisible = true
                contentViewPager.isInvisible = true
                primaryActions.root.isInvisible = true
                ongoingOrdersContainer.isInvisible = true
            }
            initialLoad = false
        }

        // tradePending comes from the base class; after a trade the presenter is told to load, and
        // it gets whether this resume follows a new creation. Both flags are then cleared so later
        // resumes do not repeat it.
        if (tradePending) {
            presenter.setLoading(restorePending)
        }
        tradePending = false
        restorePending = false

        val pager = binding.contentViewPager
        // If the pager has no valid layout yet, the restore waits for the next layout pass;
        // otherwise it runs at once.
        if (!pager.isLaidOut || pager.isLayoutRequested) {
            pager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed on its first call so the restore runs once per resume.
                    v.removeOnLayoutChangeListener(this)

                    // Local copy so the mutable field can be smart cast after the null check.
                    val listState = listState
                    // The view can be gone by the time the layout pass arrives, so the restore is
                    // skipped then.
                    if (view != null && listState != null) binding.contentViewPager
                        .restoreNestedRecyclerViewState(listState)
                }
            })
        } else {
            val listState = listState
            if (view != null && listState != null) binding.contentViewPager.restoreNestedRecyclerViewState(listState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores whatever onPause captured; this is null if the fragment was never paused.
        outState.putParcelable(LIST_STATE_KEY, listState)
    }

    override fun applyThemeColors(lightMode: Boolean) {
        val theme = HeaderColors(requireContext(), lightMode).also {
            it.elevation = toolbarElevation
        }

        applyToolbarStyle(theme)
        binding.appBar.setBackgroundColor(theme.backgroundColor)
        // The old offset listener is removed before a new one with the current colours is added,
        // so only one stays on the app bar; on the first call the old one is null.
        binding.appBar.removeOnOffsetChangedListener(appBarListener)
        val listener = AppBarOffsetListener(this, theme)
        appBarListener = listener
        binding.appBar.addOnOffsetChangedListener(listener)
    }

    override fun styleHeader(colors: HeaderColors) = applyToolbarStyle(colors)

    private fun applyToolbarStyle(theme: HeaderColors) {
        theme.applyToHeader(binding.toolbar,
            binding.header,
            binding.businessSegmentsTabLayout)
    }

    /**
     * Suppressed because setOptionalIconsVisible belongs to the restricted MenuBuilder.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Cleared first so a repeated call does not add the items twice.
        menu.clear()
        inflater.inflate(R.menu.menu_savings_details_isk, menu)

        // Accounts that support a savings target get an edit or create label, depending on whether
        // the account extra already has a target; other accounts lose the item.
        if (account.supportsSavingsTarget()) {
            val accountExtra = BaseApplication.getAccountExtra(account)
            val labelRes =
                if (accountExtra?.hasSavingsTarget() == true) R.string.accounts_list_item_action_edit_savings_target
                else R.string.accounts_list_item_action_create_savings_target
            menu.findItem(R.id.menu_savings_target)?.setTitle(labelRes)
        } else {
            menu.removeItem(R.id.menu_savings_target)
        }
        // The shared settings get initialised here; editing the account name is not offered on this screen
        AppSettings.getInstance()
        AppSettings.getInstance()
        menu.removeItem(R.id.menu_edit_account_name)
        // Only the MenuBuilder implementation can show icons on overflow items; other Menu types
        // are left as they are.
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
        MenuCompat.setGroupDividerEnabled(menu, true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs each time the menu is prepared, so the transfer item follows the account's current
        // transferEnabled flag.
        val transferAccountEnabled = account.p27Account.transferEnabled
        menu.findItem(R.id.menu_transfer_money)?.run {
            isVisible = transferAccountEnabled
        }
    }

    /**
     * Handled items return true; false leaves unknown items to the caller.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.menu_savings_target -> {
            showSavingsEditor(
                requireActivity(),
                account,
                engineeringPreferences.isTinkFeatureFlagOn
            )
            true
        }

        R.id.menu_account_details_information -> {
            openAccountDetails()
            true
        }

        R.id.menu_copy_account_number -> {
            requireContext().copyAccountNumber(R.string.account_details_account_number_title, account.sebAccount.accountNumber)
            true
        }

        R.id.menu_transfer_money -> {
            startQuickTransfer(QuickTransferAnalytics.InitMethod.CONTEXT_MENU)
            true
        }

        R.id.menu_change_image -> {
            // Looked up by tag in the activity's fragment manager; if it is absent no dialog
            // opens, but the item still counts as handled.
            val fragment = requireActivity().supportFragmentManager
                .findFragmentByTag("account_image_provider_fragment") as AccountImageProviderFragment?
            if (fragment != null) {
                presentDialog(createAccountImageDialog(account, requireContext(), fragment, this), null)
            }
            true
        }

        R.id.menu_edit_account_name -> {
            val newName = account.p27Account.accountId.value
            val defaultName = account.displayName()
            val currentPeMode = account.p27Account.name
            val listener = IskAccountNameListener(this)

            showLockableDialog(
                P27ChangeAccountNameDialogFragment.newInstance(
                    fragment = this@P27IskSavingsDetailsFragment,
                    accountNumber = newName,
                    accountName = currentPeMode,
                    productName = defaultName,
                    listener = listener
                ),
                requireActivity(),
                parentFragmentManager,
                "tag_change_account_name_dialog"
            )
            true
        }

        else -> false
    }

    /**
     * The destination is built from this account's own fields, while the source account and amount
     * stay null for the user to pick. Setting resultListener routes the outcome to onTransferTask.
     */
    fun startQuickTransfer(initMethod: QuickTransferAnalytics.InitMethod) {
        val p27Account = account.p27Account
        val accountTo = P27QuickTransferPickerItem.Account(
            p27Account.id,
            p27Account.name,
            p27Account.accountNumber,
            p27Account.balance,
            p27Account.currency,
            p27Account.transferEnabled,
            p27Account.type,
        )
        val quickTransferFragment = QuickTransferFragment.newInstance(
            fromAccount = null,
            toAccount = accountTo,
            amount = null,
            initMethod = initMethod,
        )
        quickTransferFragment.resultListener = this
        showDialogFragment(quickTransferFragment, requireActivity(), "TAG_QUICK_TRANSFER_DIALOG", null)
    }

    /**
     * Elvis binds tighter than ==, so the receiver's number is compared with the IBAN, or with the
     * account number when the IBAN is null. A match picks the message that names the sender;
     * otherwise the message names the receiver.
     */
    override fun onTransferTask(task: SebTask) {
        view?.let { view ->
            val isTransferFrom =
                task.receiver?.accountNumber == account.sebAccount.iban
                    ?: account.sebAccount.accountNumber
            val message = if (isTransferFrom) {
                getString(
                    R.string.quick_transfer_successful_from_account,
                    task.amount,
                    task.currency,
                    Formats.formatAccountString(task.sender?.displayNumber)
                )
            } else {
                getString(
                    R.string.quick_transfer_successful_to_account,
                    task.amount,
                    task.currency,
                    Formats.formatAccountString(task.receiver?.displayNumber)
                )
            }
            // Only shown while the view exists, but the presenter's onBack runs either way.
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
        }
        presenter.onBack()
    }

    override fun onTimeFrameSelected(timeFrame: Payments.TimeFrame) = Unit

    override fun getSebAccount(): SebAccount = account.sebAccount

    override fun openTransaction(accountId: String, transactionId: AccountTransaction.Id) {
        // The plain string id is wrapped as an account id, and the details open without similar
        // transactions.
        val tinkId = TinkifiedAccount.Id.Account(accountId)
        val transactionFragment = P27TransactionDetailsFragment.newInstance(
            accountId = tinkId,
            transaction = transactionId,
            showSimilar = false
        )
        ErrorDialogs.showMessageDialogWithDefaults(
            activity = activity,
            fragment = transactionFragment,
            message = getString(R.string.transaction_details_pager_title)
        )
    }

    override fun onImageSourceReady(source: ImageSource) {
        // Reloads the header so a newly chosen image source appears.
        loadHeaderImage(binding.savingsDetailsImage)
    }

    override fun onPerformanceUnitSelected(performanceUnit: Performance.Unit) {
        presenter.onPerformanceUnitChanged(performanceUnit)
    }

    override fun onPerformanceRangeChanged(range: Int, inTransit: Boolean) {
        // Only clears the loading state; the range and inTransit values are not passed on.
        presenter.setLoading(false)
    }
}
