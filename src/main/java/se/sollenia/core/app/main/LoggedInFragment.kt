package se.sollenia.core.app.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.extensions.FragmentUtils
import navigation.BackNavigationHandler
import navigation.WebViewCallbacks
import deeplinkparsing.WaitingActionParser
import dialogs.AlertDialogBuilder
import app.util.BaseFragment
import kotlinx.coroutines.flow.MutableStateFlow
import app.lorvevia.navigation.BottomNavDestination
import se.sollenia.common.deeplinking.waitingactions.AccountsAction
import se.sollenia.common.deeplinking.waitingactions.WaitingAction
import se.sollenia.common.ui.extensions.WindowExtensions
import se.sollenia.common.ui.extensions.launchLifecycleCoroutine
import se.sollenia.core.databinding.FragmentLoggedInBinding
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
    private lateinit var currentFragment: Fragment
    private lateinit var getSession: AccountDetailsRepository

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
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getSession =
            AccountDetailsRepository(FragmentUtils.getAppComponent(this).component.connectivityMonitor)
        // Read here but parsed in onViewCreated, which needs the activity's class loader.
        pendingAction = arguments?.getParcelable("pendingAction")
        WindowExtensions.applySystemBarColors(requireActivity().window, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        waitingAction = pendingAction?.let {
            WaitingActionParser.parse(it, requireActivity().classLoader)
        }

        // True only when a config exists and is not disabled; a null config gives false, because
        // null falls back to true.
        val hasError = (waitingAction is AccountsAction.AccountsExpenses)
                && ((getSession.currentConfig()?.isDisabled ?: true) == false)
        if ((waitingAction is WaitingAction.Error) || hasError) {
            AlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert).apply {
                setTitle(R.string.deeplink_error_title)
                setMessage(R.string.deeplink_error_message)
                setPositiveButton(R.string.common_action_ok) { _, _ -> }
                show()
            }
            // Cleared so the rejected action is never acted on after the dialog.
            waitingAction = null
        }

        binding.bottomNavigationView.setOnNavigationItemSelectedListener { _ ->
            childFragmentManager.findFragmentById(R.id.fragmentContainer)?.let { currentFragment = it }
            true
        }

        // Collects only while the fragment is at least STARTED.
        launchLifecycleCoroutine(Lifecycle.State.STARTED) {
            forcedTabFlow.collect { destination ->
                if (destination != null && selectedTab != destination) {
                    binding.bottomNavigationView.selectedItemId = destination.destinationId
                    activity?.invalidateOptionsMenu()
                    // Reset so the same request is not applied again.
                    forcedTabFlow.value = null
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.bottomNavigationView.selectedItemId = selectedTab.destinationId
        activity?.invalidateOptionsMenu()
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
