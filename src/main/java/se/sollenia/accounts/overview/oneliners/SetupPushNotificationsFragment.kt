/*
 * Offers to turn on push notifications and registers the device once the user agrees. On API 33
 * and later, the turn-on button first asks for the POST_NOTIFICATIONS runtime permission. Below
 * that version, or once the permission is granted, promptActivateNotifications either shows a
 * confirm dialog or goes straight to updateCurrentDevice. If notifications are blocked,
 * updateCurrentDevice opens a notification-settings dialog instead. Otherwise it sends the device
 * to the use case in a coroutine, then marks onboarding done and leaves the screen. The lateinit
 * dependencies come from onAttach, so the permission callback and the click handlers read them
 * only after attachment.
 */
package se.sollenia.accounts.overview.oneliners

import app.notify.NotificationSettings
import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import delegates.viewBinding2
import app.di.AppServices
import app.dialog.MessageDialogFragment
import errors.showErrorDialog
import app.util.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.lorvevia.navigation.BuntNavigator.DialogNavigator
import app.prefs.NotificationPrefs
import se.sollenia.accounts.di.AccountsHostApplication
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.tink.TinkUtils
import se.sollenia.core.app.util.SebPreferences
import app.ui.binding4.FragmentPushNotificationsSetupBinding
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.tink.UpdateTinkDeviceUseCase
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.notifications.NotificationChannelChecker
import component.TinkComponentHolder
import se.sollenia.ungdom.R

class SetupPushNotificationsFragment : BaseFragment(R.layout.fragment_push_notifications_setup) {

    companion object {
        const val ARG_SHOW_WARNING = "should_show_warning"
        private const val TAG_DIALOG_ACTIVATE_NOTIFICATIONS = "activate-notifications"
    }

    private val binding by viewBinding2(FragmentPushNotificationsSetupBinding::bind)
    private var showWarning = false
    private lateinit var preferences: SebPreferences
    private lateinit var pushNotificationPreferences: NotificationPrefs
    private lateinit var updateTinkDeviceUseCase: UpdateTinkDeviceUseCase

    /**
     * This is registered as a property initializer, so it is in place before the fragment starts,
     * as registerForActivityResult requires. A denial only stores the flag and leaves the user on
     * this screen.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                promptActivateNotifications()
            } else {
                // Declined
                pushNotificationPreferences.declinedPushPermission = true
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle the warning is shown. If a bundle exists but lacks the key,
        // getBoolean returns false and the warning is skipped.
        showWarning = arguments?.getBoolean(ARG_SHOW_WARNING) ?: true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Handle click on navigation icon and activate button
        binding.toolbar.setNavigationOnClickListener { (activity)?.onBackPressed() }
        binding.buttonTurnOn.setOnClickListener {
            val platformVersion = Build.VERSION.SDK_INT
            // TIRAMISU is API 33, the first level where notifications need a runtime permission.
            // Older versions skip the request.
            if (platformVersion >= Build.VERSION_CODES.TIRAMISU) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                promptActivateNotifications()
            }
        }

        binding.buttonNoThanks.setOnClickListener { requireActivity().onBackPressed() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This casts the application components and reads the preferences and use case into the
        // lateinit fields. pushNotificationPreferences is taken from trackingService.
        val appComponent =
            BaseApplication.getComponentFrom(context)
        (requireActivity().application as AccountsHostApplication).accountsComponent()

        val notificationsComponent =
            (requireActivity().application as TinkComponentHolder).component()

        val appServices = appComponent as AppServices
        preferences = appServices.sebPreferences
        pushNotificationPreferences = appServices.trackingService
        notificationsComponent.notificationsService()
        updateTinkDeviceUseCase = notificationsComponent.tinkSession()
    }

    fun promptActivateNotifications() {
        if (showWarning) {
            val dialog = MessageDialogFragment.newInstanceWithButtons(
                getString(R.string.settings_notifications_activate_dialog_title),
                getString(R.string.settings_notifications_activate_dialog_body),
                getString(R.string.common_action_activate),
                getString(R.string.common_action_cancel)
            ) { updateCurrentDevice() }
            // Because the dialog is not cancelable, back presses and outside touches cannot
            // dismiss it. It closes only through its buttons.
            dialog.isCancelable = false
            dialog.showForActivity(requireActivity(), TAG_DIALOG_ACTIVATE_NOTIFICATIONS)
        } else {
            updateCurrentDevice()
        }
    }

    fun showNotificationsDialog() {

        val intentBuilder =
            NotificationSettings.createActivateDialog(
                requireActivity(),
            )

        // When the activity is a DialogNavigator, it shows the dialog together with a dismiss
        // listener. Any other activity gets the dialog shown directly.
        val navigator = activity as? DialogNavigator

        if (navigator != null) {
            navigator.showDialog(intentBuilder, SetupPushNotificationsDismissListener())
        } else {
            intentBuilder.show()
        }

    }
    fun updateCurrentDevice() {
        if (NotificationChannelChecker.areNotificationsAllowed(requireActivity())) {
            // GlobalScope.launch without a context runs on Dispatchers.Default. Because of that,
            // the device lookup and the use-case call stay off the main thread, and UI work
            // switches back to Main below.
            GlobalScope.launch {
                val device = TinkUtils.getTinkDevice(requireContext())
                val result = updateTinkDeviceUseCase.invoke(device)

                // Handle successful activation of push notifications
                when (result) {
                    is Result.Success -> pushNotificationPreferences.setCurrentTinkPushUser(
                        BaseApplication.getSessionUserName()
                    )

                    // Handle failed activation of push notifications
                    is Result.Error -> withContext(Dispatchers.Main) {
                        requireActivity().showErrorDialog(
                            null,
                            MasError(
                                getString(R.string.common_error_unknown),
                                getString(R.string.error_activate_push_message)
                            )
                        )
                    }

                    else -> {}
                }

                // This runs for every result, so onboarding is marked done and the screen is left
                // even after a failure, right after its error dialog is shown.
                withContext(Dispatchers.Main) {
                    preferences.setLatestOnboardingVersion()
                    activity?.onBackPressed()
                }

            }
        } else {
            // This branch handles notifications that are blocked for the app. It shows the
            // settings dialog and does not register the device.
            showNotificationsDialog()
        }
    }

}
