/*
 * Shows the notification onboarding screen and wires it to a presenter that is built in onAttach
 * from the application's service and notification components. onAttach has to run before onCreate
 * and onViewCreated, because both use the presenter and the push preferences that onAttach sets.
 * The buttons pass the user's choice to the presenter. The presenter answers through the
 * OnboardingView methods, which show errors, show a settings prompt or close the activity. Every
 * callback except showSetupComplete first dismisses a subscribe dialog looked up by tag.
 */
package se.sollenia.accounts.notifications.onboarding

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.AppServicesImpl
import app.util.BaseFragment
import delegates.viewBinding
import dependencies.NotificationsDependencyProvider
import dependencies.ServicesDependencyProvider
import dependencies.ServicesSecondaryDependencyProvider
import ui.dialog.DemoDialogFragment
import helpers.SharedFunctions
import app.prefs.NotificationPrefs
import scoping.ScopedProviders
import mvp.attachPresenter
import navigation.closeActivity
import se.sollenia.accounts.di.AccountsHostApplication
import se.sollenia.accounts.notifications.onboarding.mvp.NoOpOnboardingScreenProvider
import se.sollenia.accounts.notifications.onboarding.mvp.NotificationsOnboardingPresenterImpl
import se.sollenia.accounts.notifications.onboarding.mvp.OnboardingContentView
import se.sollenia.accounts.notifications.onboarding.mvp.OnboardingPresenterFactory
import se.sollenia.accounts.notifications.onboarding.mvp.OnboardingView
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.feature.accounts.databinding.FragmentNotificationsOnboardingBinding
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.network.api.nothubservice.NotHubApi
import component.TinkComponentHolder
import se.sollenia.ungdom.R

class NotificationsOnboardingFragment : BaseFragment(
    contentLayoutId = R.layout.fragment_notifications_onboarding
),
    OnboardingView {

    /**
     * Set in onAttach from the app services. onViewCreated reads it to decide whether the card
     * declines option is offered.
     */
    lateinit var pushPreferences: NotificationPrefs

    /**
     * Forced to false in onAttach, so onViewCreated hides the Tink checkbox and its divider.
     */
    private var tinkNotificationsEnabled: Boolean = false

    /**
     * Cast from the factory's result, so onAttach throws ClassCastException if the factory returns
     * another presenter type.
     */
    lateinit var notificationsPresenter: NotificationsOnboardingPresenterImpl

    private val binding by viewBinding(viewBindingFactory = FragmentNotificationsOnboardingBinding::bind)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val serviceLocator = BaseApplication.getComponentFrom(context)
        (requireActivity().application as AccountsHostApplication).accountsComponent()
        val notificationsComponent =
            (requireActivity().application as TinkComponentHolder).component()
        val presenterFactory = OnboardingPresenterFactory(
            ServicesDependencyProvider(serviceLocator),
            ServicesSecondaryDependencyProvider(serviceLocator),
            NotificationsDependencyProvider(notificationsComponent),
            ScopedProviders.cached(NoOpOnboardingScreenProvider.InstanceHolder.INSTANCE),
            0,
        )
        notificationsPresenter = ScopedProviders.cached(presenterFactory).get() as NotificationsOnboardingPresenterImpl
        // Throws ClassCastException if the service locator is not an AppServicesImpl.
        val appServices = serviceLocator as AppServicesImpl
        pushPreferences = appServices.notificationPrefs()
        appServices.tinkFeatureFlags()
        // Tink push notifications stay turned off
        tinkNotificationsEnabled = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds the presenter to this view and lifecycle, and keeps its state in the saved-state
        // registry under the given key.
        attachPresenter(
            notificationsPresenter,
            this,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE",
        )
    }

    /**
     * Overwrites the error's title and body before showing it. A networkUnavailable code gets the
     * network message and any other code gets the unknown-error message. The body is always the
     * push activation message. The host activity must be a LockableActivity.
     */
    override fun showMasError(masError: MasError) {
        dismissSubscribeDialog()
        requireContext()
        masError.title = getString(
            when (masError.errorCode) {
                MasErrorCode.networkUnavailable -> {
                    R.string.common_error_network
                }
                else -> {
                    R.string.common_error_unknown
                }
            },
        )
        masError.body = getString(R.string.error_activate_push_message)
        (requireActivity() as LockableActivity).showErrorDialog(this, masError, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!tinkNotificationsEnabled) {
            binding.run {
                tinkNotificationsCheckbox.visibility = View.GONE
                tinkNotificationsCheckbox.isChecked = false
                tinkNotificationCheckboxBottomDivider.visibility = View.GONE
            }
        }

        // With the card declines feature on, the checkbox is shown but starts unchecked. With it
        // off, the checkbox is hidden.
        if (pushPreferences.isFeatureCardDeclinesPushEnabled) {
            binding.cardRefundsRejectedPurchasesCheckbox.isChecked = false // Don't enable by default
        }

        binding.run {
            cardRefundsRejectedPurchasesCheckbox.visibility =
                if (pushPreferences.isFeatureCardDeclinesPushEnabled) View.VISIBLE else View.GONE

            // The checkbox state is read only when the button is clicked, so a change the user
            // makes before the click is what gets sent.
            enableNotificationsButton.run {
                buttonBinding.progressBar.visibility = View.GONE
                setOnClickListener {
                    notificationsPresenter.enable(
                        isDeclineMessageEnabled = cardRefundsRejectedPurchasesCheckbox.isChecked,
                    )
                }
            }

            // Decline and close both follow the same presenter path.
            declineNotificationsButton.setOnClickListener { notificationsPresenter.declineSetup() }
            closeButton.setOnClickListener { notificationsPresenter.declineSetup() }
        }
    }

    override fun showSetupComplete() {
        closeActivity(requireActivity())
    }

    /**
     * The title is the error response's title converted for display, or no title when the response
     * or its title is null. The message is the exception's error message.
     */
    override fun showNetworkError(networkException: NotHubApi.NetworkException) {
        dismissSubscribeDialog()
        AlertDialog.Builder(requireContext()).setTitle(
            networkException.errorResponse?.title?.let { SharedFunctions.toDisplayText(it) },
        ).setMessage(
            networkException.errorMessage,
        ).setPositiveButton(R.string.common_action_ok, null).create().show()
    }

    /**
     * Shows a generic error dialog with a single OK button and leaves the activity open.
     */
    override fun showOnboardingDone() {
        dismissSubscribeDialog()
        AlertDialog.Builder(requireContext()).setTitle(R.string.common_error_unknown)
            .setMessage(R.string.notifications_onboarding_generic_error_message)
            .setPositiveButton(R.string.common_action_ok, null).create().show()
    }

    /**
     * With visible true, a dialog offers the app's system notification settings. Its dismiss
     * listener closes the activity, so cancelling or choosing settings ends the screen. With
     * visible false, the activity closes at once.
     */
    override fun setLoadingVisible(visible: Boolean) {
        dismissSubscribeDialog()
        if (visible) {
            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.notifications_dialog_enable_title))
                .setMessage(getString(R.string.notifications_dialog_enable_message))
                .setPositiveButton(R.string.settings_title) { _, _ ->
                    startActivity(
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName),
                    )
                }
                .setNegativeButton(R.string.common_action_cancel) { dialog, _ -> dialog.dismiss() }
                .setOnDismissListener { activity?.let { closeActivity(it) } }
                .create()
                .show()
        } else {
            // When the dialog is shown, the activity closes once it is dismissed.
            closeActivity(requireActivity())
        }
    }

    /**
     * Dismisses the fragment with this tag only if it is a DemoDialogFragment, and otherwise does
     * nothing. The host activity must be an AppCompatActivity.
     */
    private fun dismissSubscribeDialog() {
        (requireActivity() as AppCompatActivity).run {
            (supportFragmentManager.findFragmentByTag("subscribe-notifications-dialog-fragment") as? DemoDialogFragment)
                ?.dismissFromActivity(this)
        }
    }

    companion object
}
