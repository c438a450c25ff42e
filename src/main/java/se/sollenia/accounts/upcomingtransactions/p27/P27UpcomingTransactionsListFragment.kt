/*
 * Shows the upcoming-transactions list as a Compose screen and turns the view model's state into
 * dialogs and screen changes. onAttach assembles a factory from the application's components,
 * while the view model itself is created lazily through SavedStateFactory when the screen or a
 * collector first reads it. The screen's click and long-click callbacks become actions on the view
 * model. onViewCreated starts one collector per dialog slot in the state, each showing or
 * dismissing its dialog and reporting dismissal back as an action. A last collector handles queued
 * navigation events one at a time and acknowledges each.
 */
package se.sollenia.accounts.upcomingtransactions.p27

import app.extensions.LockableDialogShower
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import dialogs.AlertDialogBuilder
import app.di2.InstanceProvider
import ui.dialog.DemoDialogFragment
import ui.dialog.DialogState
import ui.dialog.SimpleDialogData
import of.AccountHoldersProvider
import of.AccountInsightsProvider
import of.AccountLimitsProvider
import of.AccountSettingsProvider
import of.AppComponentProvider
import of.AppServicesFeatureProvider
import of.AppServicesProvider
import app.ui.binding.P27UpcomingTransactionsProviders
import se.sollenia.accounts.details.account.MultiDialogClickListener
import of.AccountDetailsModelFactory
import se.sollenia.accounts.details.account.p27.P27TransactionDetailsFragment
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.ui.extensions.launchLifecycleCoroutine
import se.sollenia.common.util.LocalizedLabels
import se.sollenia.compose.SebTheme
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.ungdom.R
import app.lorvevia.navigation.BuntNavigator
import app.dialog.MessageDialogFragment
import app.util.DemoMode
import navigation.NavigationUtil
import navigation.showFragment
import se.sollenia.core.app.main.LockableActivity

class P27UpcomingTransactionsListFragment : Fragment() {

    /**
     * Assigned in onAttach; being lateinit, reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: P27UpcomingTransactionsListViewModel.Factory

    /**
     * Built on first access, from either the composition or a collector; ViewModelProvider scoped
     * to this fragment hands back the same instance after a configuration change, and the
     * fragment's arguments go to SavedStateFactory.
     */
    val viewModel: P27UpcomingTransactionsListViewModel by lazy {
        ViewModelProvider(this, SavedStateFactory(this, arguments, this))
            .get(P27UpcomingTransactionsListViewModel::class.java)
    }

    /**
     * Cached so that repeated Shown emissions reuse one progress dialog; set back to null on
     * Hidden so the next deletion builds a fresh one.
     */
    var progressDialog: DemoDialogFragment? = null
    /**
     * Cached for the same reason as progressDialog: a repeated Shown reuses the dialog already
     * built, and Hidden clears it.
     */
    var alertDialog: AlertDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs each time the view is created, so a view recreated from the back stack tracks the
        // screen again.
        AnalyticsTracker.trackScreen("upcoming-events")

        // Each child launch collects one projection of the same state; distinctUntilChanged means
        // a dialog reacts only when its own slot changes, not on unrelated state updates.
        launchLifecycleCoroutine(Lifecycle.State.STARTED) {
            launch {
                viewModel.state.map { state -> state.deletionConfirmationDialogState }.distinctUntilChanged().collect { dialog ->
                    when (dialog) {
                        is DialogState.Shown -> {
                            val data = dialog.data as UpcomingTransactionsAction.DeleteRequest
                            // Only show the dialog if it is not already added.
                            val existing = requireActivity().supportFragmentManager.findFragmentByTag("delete_dialog")
                            // A restarted collection emits the current Shown again, so the tag
                            // lookup keeps a second delete dialog from stacking on one that is
                            // still added.
                            if (existing == null || !existing.isAdded) {
                                // Any kind of dismissal sends DeleteDismissed, which lets the view
                                // model move the slot out of Shown; the button press itself goes
                                // to MultiDialogClickListener.
                                LockableDialogShower.showDialogWithDismiss(
                                    MessageDialogFragment.newInstanceWithPositiveButton(
                                        getString(R.string.upcoming_transaction_dialog_delete_title),
                                        getString(R.string.upcoming_transaction_dialog_delete_body),
                                        getString(R.string.common_action_delete),
                                        MultiDialogClickListener(3, this@P27UpcomingTransactionsListFragment),
                                    ),
                                    requireActivity(),
                                    "delete_dialog",
                                    DialogInterface.OnDismissListener { viewModel.onAction(UpcomingTransactionsAction.DeleteDismissed) },
                                )
                            }
                        }
                        is DialogState.Hidden -> { /* no-op */ }
                    }
                }
            }

            launch {
                viewModel.state.map { state -> state.deletionNotSupportedInDemoDialogState }.distinctUntilChanged().collect { dialog ->
                    when (dialog) {
                        is DialogState.Shown -> {
                            // The demo notice is shown and acknowledged at once, so the slot is
                            // reset without waiting for the user to close the notice.
                            DemoMode.showNotSupported(requireContext())
                            viewModel.onAction(UpcomingTransactionsAction.DemoDeletionDismissed)
                        }
                        is DialogState.Hidden -> { /* no-op */ }
                    }
                }
            }

            launch {
                viewModel.state.map { state -> state.deletionInProgressDialogState }.distinctUntilChanged().collect { dialog ->
                    when (dialog) {
                        is DialogState.Shown -> {
                            if (progressDialog == null) {
                                // Not cancelable, so the user cannot close it; only a Hidden state
                                // for this slot dismisses it.
                                progressDialog = DemoDialogFragment.ProgressDialogFactory.create(
                                    message = getString(R.string.authentication_progress_dialog_status_loading),
                                    indeterminate = false,
                                    cancelable = false,
                                )
                            }
                            // Skips showing when the cached dialog is already added, e.g. when a
                            // restarted collection repeats Shown during a deletion.
                            if (progressDialog?.isAdded != true) {
                                progressDialog?.showDialog(requireActivity(), parentFragmentManager, "delete_progress_dialog")
                            }
                        }
                        is DialogState.Hidden -> {
                            // Dismisses and forgets the dialog so that a later Shown creates a new
                            // instance rather than reusing a dismissed fragment.
                            progressDialog?.dismiss()
                            progressDialog = null
                        }
                    }
                }
            }

            launch {
                viewModel.state.map { state -> state.deletionErrorDialogState }.distinctUntilChanged().collect { dialog ->
                    when (dialog) {
                        is DialogState.Shown -> {
                            // The cast throws ClassCastException if the view model puts anything
                            // but LocalizedLabels into this slot.
                            val data = dialog.data as LocalizedLabels
                            (requireActivity() as LockableActivity).showConfirmDialog(this@P27UpcomingTransactionsListFragment, data, null) {
                                // Confirming the error reports DeletionErrorDismissed so the error
                                // slot can be cleared.
                                viewModel.onAction(UpcomingTransactionsAction.DeletionErrorDismissed)
                            }
                        }
                        is DialogState.Hidden -> { /* no-op */ }
                    }
                }
            }

            launch {
                viewModel.state.map { state -> state.deletedTransactionInformationDialogState }.distinctUntilChanged().collect { dialog ->
                    when (dialog) {
                        is DialogState.Shown -> {
                            val data = dialog.data as SimpleDialogData
                            // Reuses the cached dialog if present; otherwise it builds one from
                            // the SimpleDialogData and caches it, so a repeated Shown finds the
                            // same dialog.
                            val dialogToShow = alertDialog ?: AlertDialogBuilder(requireContext(), 0).apply {
                                // Only the positive button reports InfoDialogDismissed; closing by
                                // cancel (when data.cancelable allows it) sends no action from
                                // here.
                                setPositiveButton(data.positiveButton) { _, _ -> viewModel.onAction(UpcomingTransactionsAction.InfoDialogDismissed) }
                                setTitle(data.title)
                                setMessage(data.message)
                                setCancelable(data.cancelable)
                            }.create()
                                .also { alertDialog = it }

                            // If Shown arrives again while the cached dialog is open, isShowing is
                            // true and nothing is shown twice; when the activity is not a
                            // BuntNavigator the dialog is shown directly.
                            if (!dialogToShow.isShowing) {
                                (activity as? BuntNavigator)?.showDialog(dialogToShow, null) ?: dialogToShow.show()
                            }
                        }

                        is DialogState.Hidden -> {
                            // Closes the cached dialog and clears it so the next Shown builds one
                            // from the new data.
                            alertDialog?.dismiss()
                            alertDialog = null
                        }
                    }
                }
            }

            // Not wrapped in launch, so this collect suspends the outer block after the other
            // collectors have started; without distinctUntilChanged every emission re-checks the
            // queue, and an empty queue returns early.
            viewModel.state.collect { state ->
                val navigationEvent = state.navigationEvents.firstOrNull() ?: return@collect
                when (navigationEvent) {
                    is UpcomingTransactionsNavigation.OpenTransactionDetails -> {
                        // Read once before building the fragment, since requireActivity throws if
                        // the fragment is detached.
                        val activity = requireActivity()
                        P27TransactionDetailsFragment.factory(
                            navigationEvent.accountId,
                            showSimilar = false,
                            futureEvent = navigationEvent.futureEvent,
                        ).also {
                            activity.showFragment(
                                it,
                                getString(R.string.transaction_details_pager_title),
                            )
                        }
                    }
                }

                // Acknowledges the handled event by its id; without it the same event would still
                // be first in the queue and would navigate again on the next emission.
                viewModel.onAction(UpcomingTransactionsAction.TransactionSelected(navigationEvent.id))
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Three separate components are read from the application; the data component backs four
        // providers and the other two feed the service and app-level providers.
        val component = BaseApplication.getComponentFrom(context)
        val dataComponent = BaseApplication.getDataComponent(context)
        val appComponent = BaseApplication.getAppGraph(context)

        viewModelFactory = InstanceProvider.create(
            UpcomingTransactionsViewModelFactory(
                P27UpcomingTransactionsProviders(
                    accountLimitsProvider = AccountLimitsProvider(dataComponent),
                    accountSettingsProvider = AccountSettingsProvider(dataComponent),
                    accountHoldersProvider = AccountHoldersProvider(dataComponent),
                    accountInsightsProvider = AccountInsightsProvider(dataComponent),
                    accountDetailsModelFactory = AccountDetailsModelFactory(
                        AppServicesProvider(component),
                        AppComponentProvider(appComponent),
                    ),
                    appServicesFeatureProvider = AppServicesFeatureProvider(component),
                ),
            ),
        ).instance
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so it does
            // not outlive onDestroyView while the fragment stays alive on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SebTheme {
                    // The screen receives the view model directly, so the first composition is one
                    // of the places that creates it lazily.
                    P27UpcomingTransactionsListScreen(
                        viewModel = viewModel,
                        onBackClicked = { NavigationUtil.goBack(requireActivity()) },
                        onLongClick = { account, event ->
                            if (account != null) {
                                // A long press on an event with no account sends nothing;
                                // otherwise it asks the view model to start deletion.
                                viewModel.onAction(UpcomingTransactionsAction.DeleteRequested(account, event))
                            }
                        },
                        onClick = { account, event ->
                            if (account != null) {
                                // A tap on an event with no account is ignored; otherwise
                                // EventSelected is sent, and any navigation comes back as a queued
                                // event handled in onViewCreated.
                                viewModel.onAction(UpcomingTransactionsAction.EventSelected(account, event))
                            }
                        },
                    )
                }
            }
        }
    }
}
