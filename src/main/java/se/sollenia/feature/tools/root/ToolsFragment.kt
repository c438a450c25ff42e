/*
 * Shows the tools screen: a collapsing toolbar over a list of tool entries whose items, loading
 * state and one-off events all come from ToolsViewModel's viewState. onCreate injects dependencies
 * through DaggerToolsComponent and only then builds the view model, because the view model factory
 * is an injected field. onViewCreated wires the toolbar and list, then collects state, showing or
 * hiding a progress dialog and handling one event per emission. Tool choices arrive as
 * HandleToolClicked events and are mapped to a fragment, an activity or a dialog. Entries that
 * need a session go through requireLoginThen, and the ScreenOpened and ScreenClosed events switch
 * demo mode.
 */
package se.sollenia.feature.tools.root

import dialogs.AlertDialogBuilder
import navigation.ActivityHelper
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.getBaseApplication
import app.extensions.getEngineeringPreferences
import app.extensions.getSebPreferences
import app.extensions.getSessionApplication
import app.extensions.isFeatureEnabled
import app.util.BaseFragment
import app.util.DemoMode
import app.util.ErrorDialogs
import bindings.viewBinding
import com.google.android.material.appbar.CollapsingToolbarLayout
import copyright.CopyrightNotices
import ui.dialog.DemoDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.internal.AppHelpers
import logout.LogoutReason
import dividers.InsetDividerItemDecoration
import recycler.toListItems
import se.sollenia.common.deeplinking.waitingactions.ToolsAction
import se.sollenia.common.ui.extensions.WindowExtensions
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.common.ui.extensions.launchLifecycleCoroutine
import se.sollenia.core.app.aggregation.list.ManageProvidersActivity
import se.sollenia.core.app.authentication.authservice.AuthServiceFragment
import se.sollenia.core.app.authentication.loginsheet.LoginSheetHelper
import se.sollenia.core.app.main.AbstractBankActivity
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.onboarding.ImproveCategorizationFragment
import se.sollenia.core.app.tools.SavingsCalculatorFragment
import se.sollenia.feature.tools.bankidandsecurity.BankIdAndSecurityWebFragment
import se.sollenia.feature.tools.currencyconverter.CurrencyConverterFragment
import se.sollenia.feature.tools.databinding.FragmentToolsBinding
import se.sollenia.feature.tools.dates.ImportantDatesFragment
import se.sollenia.feature.tools.einvoice.ConnectEInvoiceActivity
import se.sollenia.feature.tools.map.RetailLocationsFragment
import se.sollenia.feature.tools.quotation.QuotationFragment
import se.sollenia.feature.tools.releasenotes.ReleaseNotesFragment
import se.sollenia.feature.tools.releasenotes.ReleaseNotesLoader
import se.sollenia.feature.tools.root.adapter.ToolsListAdapter
import se.sollenia.feature.tools.root.adapter.cardpartadapters.ToolItemConfig
import se.sollenia.feature.tools.savingsgoal.SavingsGoalFragment
import se.sollenia.feature.tools.sebid.SebIdActivity
import se.sollenia.feature.tools.settings.SettingsFragment
import se.sollenia.feature.tools.settings.compose.SettingsComposeFragment
import se.sollenia.feature.tools.settings.disclaimer.LegalAndSecurityFragment
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.adapter.model.SebLoginMethod
import component.TinkComponentHolder
import se.sollenia.ungdom.R

class ToolsFragment : BaseFragment(R.layout.fragment_tools) {
    /**
     * Bound through viewBinding, so it is only valid while the fragment has a view; it is used
     * only from onViewCreated onward.
     */
    private val binding: FragmentToolsBinding by viewBinding(FragmentToolsBinding::bind)

    /**
     * Assigned at the end of onCreate, so onViewCreated and the public reload method can rely on
     * it being set.
     */
    internal lateinit var viewModel: ToolsViewModel

    @Inject
    lateinit var viewModelFactory: ToolsViewModel.Factory

    /**
     * Lazy because requireContext() throws before the fragment is attached; the first use is in
     * onCreate, when a context exists.
     */
    private val releaseNotesParser by lazy {
        ReleaseNotesLoader(requireContext())
    }

    /**
     * One adapter for the fragment's lifetime. It is given a ToolsClickHandler that holds this
     * fragment.
     */
    private val toolsAdapter by lazy {
        ToolsListAdapter(ToolsClickHandler(this@ToolsFragment))
    }

    /**
     * Non-null only while a loading state is shown. Resetting it to null lets the next loading
     * phase create a fresh dialog.
     */
    private var progressDialog: DemoDialogFragment? = null

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Removes every item already in the menu, so this screen shows no overflow or action items
        // from other contributors. It takes effect once setHasOptionsMenu(true) is called at the
        // end of onViewCreated.
        menu.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowExtensions.applySystemBarColors(requireActivity().window, false)
        val appComponent = BaseApplication.getComponentFrom(requireContext())
        val sessionComponent = this@ToolsFragment.getSessionApplication()
            .sessionComponent()
        val notificationsComponent =
            (requireActivity().application as TinkComponentHolder).component()
        // Must run before the ViewModelProvider call below. viewModelFactory is a lateinit field
        // filled by inject(this), so reading it earlier would throw.
        DaggerToolsComponent.factory()
            .create(appComponent, sessionComponent, notificationsComponent)
            .inject(this)

        // True only after an app update. It is combined below with a non-empty notes list.
        val showReleaseNotes = getBaseApplication().isAppUpdated()
        // A missing release notes resource leaves the list empty
        val releaseNotes = try {
            releaseNotesParser.loadReleaseNotes()
        } catch (e: Exception) {
            emptyList()
        }
        // hasReleaseNotes is true only when both checks pass. For example, an updated app whose
        // notes load as an empty list gives false, and so does a non-updated app with notes.
        viewModel = ViewModelProvider(
            this, ToolsViewModelFactory(
                factory = viewModelFactory,
                // dapEnabled, dapNotificationEnabled, loggedIn, hasReleaseNotes (a Java constructor)
                owner = ToolsViewModelConfig(
                    false,
                    false,
                    isFeatureEnabled(),
                    showReleaseNotes && releaseNotes.isNotEmpty(),
                ),
            ),
        )[ToolsViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        // The toolbar must become the support action bar first; otherwise getActionBar() on the
        // next line has nothing to enable the up arrow on.
        getAppCompatActivity()?.setSupportActionBar(toolbar)
        getActionBar()?.setDisplayHomeAsUpEnabled(true)

        // In this state the navigation icon becomes a logout button. The cast throws if the host
        // activity is not an AbstractBankActivity.
        if (this@ToolsFragment.isFeatureEnabled()) {
            toolbar.setNavigationIcon(R.drawable.ic_logout)
            toolbar.setNavigationOnClickListener {
                (requireActivity() as AbstractBankActivity).requestLogout()
            }
        }

        toolCollapsingToolbar.setupCollapsingToolbar()
        toolsList.setupAdapter()

        // Runs collection through launchLifecycleCoroutine, tied to the STARTED state, so state is
        // applied while the screen is at least started.
        launchLifecycleCoroutine(Lifecycle.State.STARTED) {
            viewModel.viewState.collect { state ->
                if (state.isToolsLoading) {
                    // The null check keeps repeated loading states from stacking several dialogs
                    // on top of each other.
                    if (progressDialog == null) {
                        progressDialog = DemoDialogFragment.ProgressDialogFactory.create(null, false, false)
                        progressDialog?.showDialog(
                            activity = requireActivity(),
                            // Its own manager: the tabs' one is still adding this screen when the first state comes.
                            fragmentManager = childFragmentManager,
                            tag = "progressdialog",
                        )
                    }
                } else {
                    // Any non-loading state closes the dialog, including one that arrives before a
                    // dialog was ever shown.
                    progressDialog?.dismiss()
                    progressDialog = null
                }
                // The list is resubmitted on every emission, whether or not the state is loading.
                toolsAdapter.submitList(state.toolsItems.toListItems())

                // Only the first event of a state is handled per emission. Its id is reported back
                // after the handler has run.
                state.events.firstOrNull()?.let { event ->
                    when (event) {
                        is ToolsEvent.HandleToolClicked -> handleToolClicked(event.toolItemConfig)
                        is ToolsEvent.ScreenOpened -> handleScreenOpened()
                        is ToolsEvent.ScreenClosed -> handleScreenClosed()
                    }
                    viewModel.onEvent(ToolsUiEvent.EventProcessed(event.id))
                }
            }
        }

        // When isFeatureEnabled() is true, nothing in this method asks for the tools to load.
        if (!this@ToolsFragment.isFeatureEnabled()) {
            viewModel.loadTools()
        }

        // Enables the menu callbacks, so onPrepareOptionsMenu clears the menu for this screen.
        setHasOptionsMenu(true)
    }

    /** Loads the tools list again (ActionClickListener 21). */
    fun reloadContent() = viewModel.loadTools()

    /**
     * DialogButtonListener kind 17 (the snooze dialog). Nothing in the app starts that kind, and
     * nothing on this screen can be snoozed, so confirming has no effect.
     */
    fun onSnoozeConfirmed() {
    }

    /**
     * Both expanded and collapsed titles use the same medium typeface, so the title keeps its
     * weight while the toolbar collapses.
     */
    private fun CollapsingToolbarLayout.setupCollapsingToolbar() {
        title = getString(R.string.tools_title)
        setExpandedTitleTypeface(AppHelpers.mediumTypeface(requireContext()))
        setCollapsedTitleTypeface(AppHelpers.mediumTypeface(requireContext()))
    }

    private fun RecyclerView.setupAdapter() {
        val layoutManager = LinearLayoutManager(requireContext())
        this.apply {
            this.layoutManager = layoutManager
            adapter = toolsAdapter
            // The divider is inset from the start edge by the tools_divider_start_inset dimension.
            addItemDecoration(
                InsetDividerItemDecoration(
                    context,
                    start = R.dimen.tools_divider_start_inset,
                ),
            )
        }
    }

    /**
     * Does nothing while persistent demo mode is on. Otherwise, when isFeatureEnabled() is true,
     * it logs out: it asks first if demo mode is off, and logs out at once if demo mode is on.
     */
    private fun handleScreenOpened() {
        if (!DemoMode.isPersistentDemoModeEnabled()) {
            val activity = activity as AbstractBankActivity
            val isAuthenticatedNonPersistent = !DemoMode.isDemoModeEnabled()
            if (this@ToolsFragment.isFeatureEnabled()) {
                if (isAuthenticatedNonPersistent) {
                    AlertDialogBuilder(activity, R.style.Theme_Dialog_Alert).apply {
                        setTitle(R.string.demo_mode_logout_required_dialog_title)
                        setMessage(R.string.demo_mode_logout_required_dialog_body)
                        setPositiveButton(R.string.logout) { _, _ -> activity.requestLogout() }
                        setNegativeButton(R.string.common_action_cancel, null)
                    }.create().show()
                } else {
                    activity.requestLogout()
                }
            } else {
                // Flips demo mode: if it was off, it is turned on, and the activity is told the
                // new value before the demo login starts.
                DemoMode.setDemoModeEnabled(isAuthenticatedNonPersistent)
                activity.updateDemoMode(isAuthenticatedNonPersistent)

                // The demo login runs only if the activity has an auth service fragment; without
                // one nothing happens after demo mode is switched.
                val authFragment: AuthServiceFragment? =
                    activity.authServiceFragment
                // Log in with the demo user
                authFragment?.let {
                    it.authenticate(
                        personalNumber = DemoMode.getDemoAlias(requireContext()),
                        password = "123456",
                        authMethod = SebLoginMethod.digipass,
                        authIntent = AuthServiceFragment.AuthIntent.LOGIN,
                        type = SebCustomerType.ungdom,
                        callback = this@ToolsFragment.getSebPreferences()
                            .loginMethodInfo(),
                    )
                }
            }
        }
    }

    private fun handleScreenClosed() {
        // In persistent demo mode, closing the screen leaves demo mode at once. Otherwise the user
        // must confirm in a dialog before logoutDemoMode toggles it.
        if (DemoMode.isPersistentDemoModeEnabled()) {
            logoutDemoMode()
        } else {
            AlertDialogBuilder(requireActivity(), 0).apply {
                setTitle(R.string.demo_mode)
                setMessage(R.string.demo_mode_persistent_mode_dialog_body)
                setPositiveButton(R.string.common_action_ok) { _, _ -> logoutDemoMode() }
                setNegativeButton(R.string.common_action_cancel, null)
            }.show()
        }
    }

    private fun logoutDemoMode() {
        // Toggles the persistent flag. Called from the confirm dialog, it turns persistent mode
        // on; called while persistent, it turns it off. AppHelpers.demoMode is cleared in both
        // cases.
        val enabled = !DemoMode.isPersistentDemoModeEnabled()
        DemoMode.demoModePreferences.persistentDemoMode = enabled
        AppHelpers.demoMode = false
        DemoMode.isPersistentDemoModeEnabled()
        val activity = activity as AbstractBankActivity
        // Passes the flag's new value, read back after it was written, to the activity.
        activity.updateDemoMode(DemoMode.isPersistentDemoModeEnabled())
        // A logout with the given reason follows only when isFeatureEnabled() is true.
        if (this@ToolsFragment.isFeatureEnabled()) {
            activity.logout(LogoutReason("Logged out for persistent demo mode", null), true)
        }
    }

    /**
     * Maps each tool to one destination. Account entries that need a session are wrapped in
     * requireLoginThen with their own ToolsAction.
     */
    private fun handleToolClicked(tool: ToolItemConfig) {
        when (tool) {
            is ToolItemConfig.MapGoogle -> {
                val url = getString(R.string.retail_locations_url)
                navigateToFragment(
                    R.string.retail_locations_title,
                    RetailLocationsFragment.newInstance(url),
                )
            }
            is ToolItemConfig.ImportantDates -> navigateToFragment(
                R.string.tools_important_dates_title,
                ImportantDatesFragment(),
            )
            is ToolItemConfig.BankingOffers -> navigateToFragment(
                R.string.tools_quotation_title,
                QuotationFragment.newInstance(),
            )
            is ToolItemConfig.CurrencyConverter -> navigateToFragment(
                R.string.tools_currency_converter_title,
                CurrencyConverterFragment.newInstance(),
            )
            is ToolItemConfig.Account.AggregationManageProviders -> {
                requireLoginThen(
                    {
                        navigateToManageProvidersAction()
                    },
                    ToolsAction.ToolsManageProviders,
                )
            }

            is ToolItemConfig.Account.ImproveCategorization ->
                navigateToFragment(
                    R.string.tools_improve_categorization_title,
                    ImproveCategorizationFragment.newInstance(suggestions = null, fromTools = true),
                )

            is ToolItemConfig.AutomaticSaving -> {
                // An engineering preference picks the screen. With it on, the savings goal screen
                // opens outside a tab; with it off, the calculator opens with isTabFragment set to
                // false.
                navigateToFragment(
                    R.string.tools_savings_target_title,
                    if (this@ToolsFragment.getEngineeringPreferences()
                            .isSavingsGoalEnabled
                    ) {
                        SavingsGoalFragment.newInstance(isTabScreen = false)
                    } else {
                        SavingsCalculatorFragment().apply {
                            arguments = Bundle().apply { putBoolean("isTabFragment", false) }
                        }
                    },
                )
            }

            is ToolItemConfig.Account.ConnectEInvoice -> {
                // Demo mode is checked before the login check, so in demo mode the user sees the
                // not-available message even when logged out.
                if (DemoMode.isDemoModeEnabled()) {
                    DemoMode.showNotAvailableInDemoMode(requireContext())
                } else {
                    requireLoginThen(
                        {
                            startActivity(
                                Intent(
                                    requireContext(),
                                    ConnectEInvoiceActivity::class.java,
                                ),
                            )
                        },
                        ToolsAction.ToolsConnectEinvoice,
                    )
                }
            }
            is ToolItemConfig.Account.EInvoiceSettings -> Unit
            is ToolItemConfig.Account.SebId -> {
                requireLoginThen(
                    {
                        startActivity(Intent(requireContext(), SebIdActivity::class.java))
                    },
                    ToolsAction.ToolsSebId,
                )
            }

            is ToolItemConfig.Account.BankIdSecurity -> {
                requireLoginThen(
                    {
                        navigateToFragment(
                            R.string.tools_bankid_and_security_title,
                            BankIdAndSecurityWebFragment.newInstance(),
                        )
                    },
                    ToolsAction.ToolsBankIdSecurity,
                )
            }

            is ToolItemConfig.LegalAndSecurity -> {
                navigateToFragment(
                    R.string.settings_legal_title,
                    LegalAndSecurityFragment(),
                )
            }
            is ToolItemConfig.Settings -> {
                // Like automatic saving, an engineering preference chooses between the Compose
                // settings screen, given an empty argument bundle, and the older settings
                // fragment.
                navigateToFragment(
                    R.string.settings_title,
                    if (this@ToolsFragment.getEngineeringPreferences()
                            .isComposeSettingsScreenEnabled()
                    ) {
                        SettingsComposeFragment().apply { arguments = Bundle() }
                    } else {
                        SettingsFragment.newInstance()
                    },
                )
            }
            is ToolItemConfig.Pep -> {
                // Pep and ReleaseNotesAlert both open the same release notes screen with the same
                // title.
                navigateToFragment(R.string.tools_release_notes_title, ReleaseNotesFragment.newInstance())
            }
            is ToolItemConfig.ReleaseNotesAlert -> {
                navigateToFragment(R.string.tools_release_notes_title, ReleaseNotesFragment.newInstance())
            }
            is ToolItemConfig.CopyrightNotice -> {
                CopyrightNotices.from(this@ToolsFragment).show(requireActivity())
            }
        }
    }

    private fun navigateToFragment(
        titleId: Int?,
        fragmentToNavigateTo: Fragment,
    ) {
        // Opens the fragment through ErrorDialogs.openFragment with isBackStackSaved set to false.
        // A null titleId passes a null title instead of a resolved string.
        ErrorDialogs.openFragment(
            activity = activity,
            fragment = fragmentToNavigateTo,
            title = titleId?.let { getString(it) },
            isBackStackSaved = false,
        )
    }

    private fun navigateToManageProvidersAction() {
        startActivity(Intent(requireContext(), ManageProvidersActivity::class.java))
    }

    /**
     * If isFeatureEnabled() is true, the lambda runs at once. Otherwise the lambda is dropped and
     * the login sheet opens with the ToolsAction attached. For example, tapping SebId while logged
     * out carries ToolsAction.ToolsSebId instead of starting SebIdActivity.
     */
    private fun requireLoginThen(clientActionIfLoggedIn: () -> Unit, someAction: ToolsAction) {
        if (this@ToolsFragment.isFeatureEnabled()) {
            clientActionIfLoggedIn.invoke()
        } else {
            ActivityHelper.prepareForLogin(activity)
            // The action is nested: an Intent extra named WAITING_ACTION holds a Bundle whose
            // parcelable, under the same key, is the ToolsAction.
            LoginSheetHelper.show(
                requireActivity(),
                Intent().putExtra(
                    WAITING_ACTION,
                    Bundle().apply { putParcelable(WAITING_ACTION, someAction) },
                ),
            )
        }
    }

    companion object {
        /**
         * Used both as the Intent extra name and as the key inside the nested Bundle in
         * requireLoginThen.
         */
        private const val WAITING_ACTION = "waiting_action"
    }
}
