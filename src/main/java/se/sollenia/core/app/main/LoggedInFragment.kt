package se.sollenia.core.app.main

import android.content.Intent
import navigation.pushFragment
import navigation.showFragment
import se.sollenia.analytics.trackers.YourMeetingAnalytics
import se.sollenia.common.deeplinking.waitingactions.SavingsAction
import se.sollenia.common.deeplinking.waitingactions.SupportAction
import se.sollenia.common.deeplinking.waitingactions.ToolsAction
import se.sollenia.core.app.aggregation.list.ManageProvidersActivity
import se.sollenia.core.app.alrolia.writenew.composemessage.ComposeMessageFragment
import se.sollenia.feature.tools.bankidandsecurity.BankIdAndSecurityWebFragment
import se.sollenia.feature.tools.dates.ImportantDatesFragment
import se.sollenia.feature.tools.einvoice.ConnectEInvoiceActivity
import se.sollenia.feature.tools.sebid.SebIdActivity
import se.sollenia.feature.tools.settings.SettingsFragment
import se.sollenia.feature.tools.settings.compose.SettingsComposeFragment
import se.sollenia.support.yourmeeting.YourMeetingWebViewFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.extensions.FragmentUtils
import engineering.getEngineeringPreferences
import extensions.appNavigator
import navigation.BackNavigationHandler
import navigation.WebViewCallbacks
import deeplinkparsing.WaitingActionParser
import dialogs.AlertDialogBuilder
import app.util.BaseFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import result.OtpResult
import app.lorvevia.navigation.BottomNavDestination
import se.sollenia.accounts.AccountsTabFragment
import se.sollenia.common.deeplinking.waitingactions.AccountsAction
import se.sollenia.common.deeplinking.waitingactions.WaitingAction
import se.sollenia.common.ui.extensions.WindowExtensions
import se.sollenia.common.ui.extensions.launchLifecycleCoroutine
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.core.app.tools.SavingsAccountPickerFragment
import se.sollenia.core.app.tools.SavingsCalculatorFragment
import se.sollenia.core.app.tools.p27.P27SavingsGoalAccountPickerFragment
import se.sollenia.core.databinding.FragmentLoggedInBinding
import se.sollenia.feature.tools.savingsgoal.SavingsGoalFragment
import se.sollenia.loans.LoansTabContentFragment
import se.sollenia.savings.SavingsTabContentFragment
import se.sollenia.ungdom.R
import session.AccountDetailsRepository
import viewbinding.viewBinding

/**
 * Hosts the bottom-navigation tabs and shows an error dialog for a pending deep-link action that
 * cannot be handled.
 */
class LoggedInFragment :
    BaseFragment(R.layout.fragment_logged_in), WebViewCallbacks,
    BackNavigationHandler {
    private val binding by viewBinding(FragmentLoggedInBinding::bind)
    private var pendingAction: Intent? = null
    private var waitingAction: WaitingAction? = null
    lateinit var currentFragment: Fragment
    private lateinit var accountDetailsRepository: AccountDetailsRepository

    companion object {
        /**
         * Companion state is shared by all instances and outlives view recreation; onResume
         * restores this tab.
         */
        var selectedTab: BottomNavDestination = BottomNavDestination.AccountsTab.INSTANCE
        /**
         * Holds a requested tab switch, or null when none is pending.
         */
        val forcedTabFlow = MutableStateFlow<BottomNavDestination?>(null)

        private val destinations = listOf(
            BottomNavDestination.AccountsTab.INSTANCE, BottomNavDestination.LoansTab.INSTANCE,
            BottomNavDestination.SavingsTargetTab.INSTANCE, BottomNavDestination.SavingsTab.INSTANCE,
            BottomNavDestination.ToolsTab.INSTANCE, BottomNavDestination.ContactTab.INSTANCE,
        )

        /** The bar's tabs in order: item id, title and icon. */
        private val tabs = listOf(
            Triple(R.id.action_accounts, R.string.accounts_cards_title, R.drawable.ic_account),
            Triple(R.id.action_loans, R.string.loans_tab_title, R.drawable.ic_loan),
            Triple(R.id.action_savings_target, R.string.tools_savings_target_title, R.drawable.ic_oneliner_savings_goals),
            Triple(R.id.action_savings, R.string.savings_tab_title, R.drawable.ic_tink_category_savings),
            Triple(R.id.action_tools, R.string.tools_title, R.drawable.ic_menu_dots),
            Triple(R.id.action_contact, R.string.customer_service_title, R.drawable.ic_oneliner_message),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accountDetailsRepository =
            AccountDetailsRepository(FragmentUtils.getAppComponent(this).component.connectivityMonitor)
        // Read here but parsed in onViewCreated, which needs the activity's class loader.
        pendingAction = arguments?.getParcelable("pendingAction")
        WindowExtensions.applySystemBarColors(requireActivity().window, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        waitingAction = pendingAction?.let {
            WaitingActionParser.parse(it, requireActivity().classLoader)
        }

        // True when the config is disabled or missing; a null config gives true, because
        // null falls back to true.
        val hasError = (waitingAction is AccountsAction.AccountsExpenses)
                && (accountDetailsRepository.currentConfig()?.isDisabled ?: true)
        if ((waitingAction is WaitingAction.Error) || hasError) {
            AlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert).apply {
                setTitle(R.string.deeplink_error_title)
                setMessage(R.string.deeplink_error_message)
                setPositiveButton(R.string.common_action_ok) { _, _ -> }
                show()
            }
            // Cleared so the rejected action is never acted on after the dialog.
            waitingAction = null
            pendingAction = null
        }

        // The youth app has no loans (its loans presenter loads none for it); the others have no
        // savings target tab. The bar takes five tabs at most.
        val hiddenTab = if (BuildConfigUtil.Flavor.current() == BuildConfigUtil.Flavor.YOUTH) R.id.action_loans else R.id.action_savings_target
        val menu = binding.bottomNavigationView.menu
        if (menu.size() == 0) tabs.filter { it.first != hiddenTab }.forEach { (id, title, icon) -> menu.add(Menu.NONE, id, Menu.NONE, title).setIcon(icon) }

        binding.bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            selectedTab = destinations.first { it.destinationId == item.itemId }
            // A tab keeps its screen while it stays selected; another tab's root replaces it.
            val tag = item.itemId.toString()
            if (childFragmentManager.findFragmentById(R.id.fragmentContainer)?.tag != tag) {
                childFragmentManager.beginTransaction().replace(R.id.fragmentContainer, createTabRoot(item.itemId), tag).commitNow()
            }
            childFragmentManager.findFragmentById(R.id.fragmentContainer)?.let { currentFragment = it }
            true
        }
        waitingAction?.let(::openWaitingAction)

        // While a screen stands over this one, the tabs' menus step aside for its own (the contact
        // tab clears every menu).
        parentFragmentManager.addOnBackStackChangedListener(menuOnTop)

        // Collects only while the fragment is at least STARTED.
        launchLifecycleCoroutine(Lifecycle.State.STARTED) {
            forcedTabFlow.collect { destination ->
                if (destination != null && selectedTab != destination) {
                    binding.bottomNavigationView.selectedItemId = destination.destinationId
                    activity?.invalidateOptionsMenu()
                }
                // Reset so the same request is not applied again (nor, met already, later over another tab).
                if (destination != null) forcedTabFlow.value = null
            }
        }
    }

    private val menuOnTop = FragmentManager.OnBackStackChangedListener {
        setMenuVisibility(parentFragmentManager.backStackEntryCount == 0)
    }

    override fun onDestroyView() {
        parentFragmentManager.removeOnBackStackChangedListener(menuOnTop)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        binding.bottomNavigationView.selectedItemId = selectedTab.destinationId
        activity?.invalidateOptionsMenu()
    }

    /**
     * Opens the tab that [action] belongs to, and its screen over the logged-in screen where it names
     * one (Back returns to the tab). The accounts and savings tabs act on the pending action themselves.
     */
    private fun openWaitingAction(action: WaitingAction) {
        val activity = requireActivity()
        forcedTabFlow.value = when (action) {
            is SavingsAction -> BottomNavDestination.SavingsTab.INSTANCE
            is SupportAction -> BottomNavDestination.ContactTab.INSTANCE
            is ToolsAction.SavingsTargetAction -> BottomNavDestination.SavingsTargetTab.INSTANCE
            is ToolsAction -> BottomNavDestination.ToolsTab.INSTANCE
            else -> BottomNavDestination.AccountsTab.INSTANCE
        }
        // The tab is selected at once (the flow would be met only at the start): its screen, made with this one's view,
        // comes before the screen opened over it, whose toolbar stays the action bar with its menu.
        binding.bottomNavigationView.selectedItemId = forcedTabFlow.value!!.destinationId
        when (action) {
            SupportAction.SupportInbox -> appNavigator.supportNavigator.openSupportChat(activity)
            SupportAction.WriteNewMessage -> activity.showFragment(ComposeMessageFragment().apply {
                arguments = bundleOf("MALOO_QUEUE" to pendingAction?.getStringExtra("malooQueue"), "IS_FROM_SOFI" to true)
            })
            is SupportAction.BookMeeting -> activity.pushFragment(
                YourMeetingWebViewFragment.newInstance(action.url, "your_meeting_book_web", YourMeetingAnalytics.Origin.SOFI), action.title
            )
            ToolsAction.ToolsConnectEinvoice -> startActivity(Intent(activity, ConnectEInvoiceActivity::class.java))
            ToolsAction.ToolsManageProviders -> startActivity(Intent(activity, ManageProvidersActivity::class.java))
            ToolsAction.ToolsSebId -> startActivity(Intent(activity, SebIdActivity::class.java))
            // The page reads the BankID state that the tools tab fetches, and takes one not yet come for an error: as the
            // tab's row, which stands once the state has come, it opens then. An error kept from before (the last session's:
            // the app keeps one state) isn't this fetch's.
            ToolsAction.ToolsBankIdSecurity -> viewLifecycleOwner.lifecycleScope.launch {
                val states = BaseApplication.getComponentFrom(activity).getBankIdRepository().observeAll()
                val kept = states.value as? OtpResult.Error
                states.first { it is OtpResult.Success || (it is OtpResult.Error && it !== kept) }
                activity.showFragment(BankIdAndSecurityWebFragment.newInstance(), R.string.tools_bankid_and_security_title)
            }
            ToolsAction.ViewImproveCategorization -> appNavigator.openOnboarding(activity)
            ToolsAction.ImportantDates, ToolsAction.ImportantDatesLogin ->
                activity.showFragment(ImportantDatesFragment(), R.string.tools_important_dates_title)
            // The savings target's account picker goes on with the target the login took along, its accounts listed at once.
            is ToolsAction.SavingsTargetAction -> activity.showFragment(
                if (getEngineeringPreferences().isP27Enabled()) P27SavingsGoalAccountPickerFragment.newInstance(action.savingsTarget, true, true)
                else SavingsAccountPickerFragment.newInstance(action.savingsTarget, true, true),
                R.string.tools_savings_target_title,
            )
            is ToolsAction.SettingsAction -> activity.showFragment(
                if (getEngineeringPreferences().isComposeSettingsEnabled()) SettingsComposeFragment.newInstance(action)
                else SettingsFragment().apply { arguments = bundleOf("waiting_action" to action) },
                R.string.settings_title,
            )
            else -> {}
        }
    }

    /** The root screen of a tab; the accounts and savings tabs take the pending action. */
    private fun createTabRoot(itemId: Int): Fragment = when (itemId) {
        R.id.action_accounts -> AccountsTabFragment().apply { arguments = bundleOf("pendingAction" to pendingAction) }
        R.id.action_loans -> LoansTabContentFragment()
        R.id.action_savings_target -> if (getEngineeringPreferences().isSavingsGoalEnabled) {
            SavingsGoalFragment.newInstance(isTabScreen = true)
        } else {
            SavingsCalculatorFragment().apply { arguments = bundleOf("isTabFragment" to true) }
        }
        R.id.action_savings -> SavingsTabContentFragment().apply { arguments = bundleOf("pending_action" to pendingAction) }
        R.id.action_tools -> appNavigator.toolsNavigator.toolsFragment
        else -> appNavigator.supportNavigator.supportFragment
    }

    override fun getStatusBarColor() = R.color.status_bar
    override fun isBackHandled(): Boolean = (currentFragment as? WebViewCallbacks)?.isBackHandled() ?: false
    /**
     * Delegates to the current tab's isBackHandled; a tab without WebViewCallbacks gives false.
     */
    override fun onBackPressed(): Boolean = (currentFragment as? WebViewCallbacks)?.isBackHandled() ?: false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_logged_in, container, false)
    }
}
