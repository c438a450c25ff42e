/*
 * Savings details screen for a general SebAccount, built on the base details fragment. onAttach
 * assembles the presenter from providers and factories and reads the preferences; onCreate binds
 * the presenter, and onViewCreated wires the list, pull-to-refresh, toolbar and header image. The
 * presenter pushes rows, progress and errors through the view methods, and adapter callbacks go
 * back to it. applyThemeColors and styleHeader share progressOffset, so re-theming keeps the
 * header's current collapse state. A pending trade makes onResume notify the presenter once.
 */
package se.sollenia.savings.details

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.di2.DoubleCheck
import app.di2.InstanceProvider
import logout.LogoutReason
import menus.showIcons
import app.prefs.SavingsPrefs
import presenters.bindPresenter
import providers.AccountsRepositoryProvider
import providers.DispatcherProvider
import providers.HoldingsServiceProvider
import providers.OrdersServiceProvider
import providers.PaymentsServiceProvider
import providers.PerformanceServiceProvider
import providers.ResourcesProvider
import providers.SavingsServiceProvider
import recycler.DividerDecoration
import recycler.toAdapterItems
import se.sollenia.accounts.notifications.onboarding.mvp.OnboardingPresenterFactory
import se.sollenia.accounts.overview.p27.mvp.P27AccountsOverviewPresenterFactory
import se.sollenia.analytics.trackers.SortTypeTracker
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.extensions.setTintColor
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.misc.P27SavingsEditorFragment
import se.sollenia.core.app.misc.SavingsTargetFragment
import se.sollenia.core.app.tools.p27.toSavingsGoalAccountListItem
import se.sollenia.feature.savings.databinding.FragmentSavingsDetailsBinding
import se.sollenia.feature.tools.sebid.manage.FragmentRefreshListener
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.savings.details.adapter.SavingsDetailsAdapter
import se.sollenia.savings.details.mvp.Performance
import se.sollenia.savings.details.mvp.SavingsDetailsPresenter
import se.sollenia.savings.details.mvp.SavingsDetailsView
import se.sollenia.savings.di.SavingsHostApplication
import se.sollenia.savings.model.Payments
import se.sollenia.ungdom.R
import uikit.HeaderColors
import toolbars.tintToolbar
import app.util.ErrorDialogs
import viewutils.dpToPx
import viewutils.viewBinding

class SavingsDetailsFragment : BaseSavingsDetailsFragment<SebAccount>(R.layout.fragment_savings_details), SavingsDetailsView {
    private val binding by viewBinding(FragmentSavingsDetailsBinding::bind)
    /**
     * Lazy because engineeringPreferences and preferences are only set in onAttach; the first
     * access is in onViewCreated, after attach.
     */
    private val adapter by lazy { SavingsDetailsAdapter(engineeringPreferences, preferences, this) }
    lateinit var presenter: SavingsDetailsPresenter
    private lateinit var engineeringPreferences: EngineeringPreferences
    private lateinit var preferences: SavingsPrefs
    /**
     * Kept so that the next applyThemeColors can unregister it before adding a new one; otherwise
     * earlier listeners would keep restyling the header with old colors.
     */
    private var appBarOffsetListener: AppBarOffsetListener? = null
    /**
     * Last collapse fraction received by styleHeader, 0 until then; applyThemeColors seeds new
     * colors with it.
     */
    private var progressOffset: Float = 0f

    companion object {}

    /**
     * Only the account-info item is handled here; false leaves other items to other handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_account_details_information -> {
            openAccountDetails()
            true
        }
        else -> {
            false
        }
    }

    /**
     * After a trade started by openTrade, the presenter is told once through onDismiss; clearing
     * the flag keeps later resumes from repeating it.
     */
    override fun onResume() {
        super.onResume()
        if (tradePending) {
            presenter.onDismiss()
            tradePending = false
        }
    }

    /**
     * setHasOptionsMenu makes onCreateOptionsMenu run. A null item animator turns off change
     * animations when showPayments replaces the rows.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(DividerDecoration(requireContext()))
        binding.pullToRefreshLayout.setOnRefreshListener(FragmentRefreshListener(this, 1))

        // loadHeaderImage may call applyThemeColors during this call, which tints the toolbar, so
        // the toolbar is set up first.
        setupToolbar(binding.toolbar)
        loadHeaderImage(binding.savingsDetailsImage)

        // Move the end position of the refresh spinner 200dp down
        @Suppress("MagicNumber")
        val clipSize = requireContext().resources.dpToPx(200f)
        // false keeps the spinner from scaling; only its end position moves.
        binding.pullToRefreshLayout.setProgressViewEndTarget(false, clipSize)
    }

    override fun showProgress(show: Boolean) {
        binding.pullToRefreshLayout.isRefreshing = show
    }

    override fun showError(exception: Exception) {
        handleError(exception)
    }

    override fun onTimeFrameSelected(timeFrame: Payments.TimeFrame) {
        presenter.setTimeFrame(timeFrame)
    }

    override fun onPerformanceRangeChanged(id: Int, isChecked: Boolean) {
        SortTypeTracker.trackSortChange(id, isChecked)
        presenter.refreshPayments()
    }

    override fun onPerformanceUnitSelected(unit: Performance.Unit) {
        presenter.setPerformanceUnit(unit)
    }

    /**
     * Replaces all adapter items with the presenter's list.
     */
    override fun showPayments(items: ArrayList<Any>) {
        adapter.items = toAdapterItems(items)
    }

    /**
     * The presenter's empty state is handled as an invalid session: the user is logged out through
     * the hosting activity.
     */
    override fun showEmptyState() {
        forceLogout(LogoutReason("Logged out due to invalid session in Savings Details", null))
    }

    override fun getSebAccount(): SebAccount = account

    @Suppress("MagicNumber")
    override fun applyThemeColors(isDarkMode: Boolean) {
        val colors = HeaderColors(requireContext(), isDarkMode)
        colors.fraction = progressOffset
        binding.scrim.setBackgroundColor(colors.scrimColor)
        updateProgressColors(colors)
        binding.appBar.removeOnOffsetChangedListener(appBarOffsetListener)
        AppBarOffsetListener(this, colors).let {
            appBarOffsetListener = it
            binding.appBar.addOnOffsetChangedListener(it)
        }
    }

    /**
     * The engineering flag chooses between the P27 savings editor (given a goal list item built
     * from the account) and the savings target screen.
     */
    override fun onInfoClicked() {
        val fragment = if (engineeringPreferences.isP27SavingsEnabled()) {
            P27SavingsEditorFragment.newInstance(toSavingsGoalAccountListItem(account))
        } else {
            SavingsTargetFragment.newInstance(account)
        }
        ErrorDialogs.showMessageDialog(activity, fragment, account.getAccountName())
    }

    /**
     * super.onAttach must come first because it sets account, which InstanceProvider then wraps.
     * The presenter is assigned here because onCreate binds it, and onAttach runs before onCreate.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Assemble the presenter and its dependencies
        val appComponent = BaseApplication.getComponentFrom(context)
        val account = account
        val services = BaseApplication.getComponentFrom(context)
        val application = requireActivity().application
        (application as SavingsHostApplication).savingsComponent()

        val accountsRepositoryProvider = AccountsRepositoryProvider(appComponent)
        val dispatcherProvider = DispatcherProvider(appComponent)
        val resourcesProvider = ResourcesProvider(appComponent)
        val savingsServiceProvider = SavingsServiceProvider(services)
        val performanceServiceProvider = PerformanceServiceProvider(services)
        val paymentsServiceProvider = PaymentsServiceProvider(services)
        val holdingsServiceProvider = HoldingsServiceProvider(services)
        val ordersServiceProvider = OrdersServiceProvider(services)
        val accountProvider = InstanceProvider.create(account)

        val p27AccountsOverviewPresenterFactory = DoubleCheck.provider(
                P27AccountsOverviewPresenterFactory(
                        savingsServiceProvider,
                        performanceServiceProvider,
                        paymentsServiceProvider,
                        holdingsServiceProvider,
                        ordersServiceProvider,
                        dispatcherProvider,
                        accountProvider,
                        1,
                )
        )

        val onboardingPresenter = DoubleCheck.provider(
                OnboardingPresenterFactory(
                        accountsRepositoryProvider,
                        dispatcherProvider,
                        resourcesProvider,
                        p27AccountsOverviewPresenterFactory,
                        7,
                )
        )

        // The presenter is the object the onboarding factory provider returns, cast to
        // SavingsDetailsPresenter.
        presenter = onboardingPresenter.get() as SavingsDetailsPresenter

        // Both preferences are set here so that the lazy adapter finds them when onViewCreated
        // first uses it.
        engineeringPreferences = appComponent.getEngineeringPreferences()
        preferences = appComponent.getSavingsPrefs()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is tied to this fragment's lifecycle, and its state is kept in the
        // saved-state registry under this key.
        bindPresenter(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first leaves only this screen's items in the menu, whatever was added before.
        menu.clear()
        inflater.inflate(R.menu.menu_savings_details_non_isk, menu)
        menu.showIcons() // show the menu items' icons
    }

    /**
     * Stores the fraction for the next applyThemeColors and recolors only the toolbar; the scrim
     * keeps the color it got in applyThemeColors.
     */
    override fun styleHeader(colors: HeaderColors) {
        progressOffset = colors.fraction
        updateProgressColors(colors)
    }

    /**
     * Tints the toolbar title and icons. The info item's icon is skipped while the menu or the
     * icon is null, for example before the menu is inflated.
     */
    fun updateProgressColors(colors: HeaderColors) {
        binding.toolbar.let {
            it.tintToolbar(colors.titleColor, colors.iconColor)
            it.menu?.let { menu: Menu ->
                menu.findItem(R.id.menu_account_details_information)?.icon?.let { drawable: Drawable ->
                    drawable.setTintColor(colors.iconColor)
                }
            }
        }
    }

}
