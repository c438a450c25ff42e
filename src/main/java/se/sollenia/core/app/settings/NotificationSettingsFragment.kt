/*
 * Lets the user switch push notifications on or off for this device and shows whether another
 * device or user holds them. onCreate fills the preference and device fields and, when nobody is
 * logged in, pops the screen and opens the login sheet. Each onResume registers loadingListener,
 * puts the screen into its loading look and loads the registered devices, whose result sets
 * pushState and the switches or an error banner. A click on the main switch goes to
 * setPushEnabled, which updates the screen and the saved user at once, then registers or deletes
 * the device and rolls back on failure. pushState must have been set by a successful load before
 * setPushEnabled reads it.
 */
package se.sollenia.core.app.settings

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import component.TinkComponentHolder
import navigation.ActivityHelper
import navigation.HostNavigator
import app.notify.NotificationSettings
import app.prefs.NotificationPrefs
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.TinkAnalytics
import se.sollenia.common.deeplinking.waitingactions.ToolsAction
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.core.app.authentication.loginsheet.LoginSheetHelper
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.tink.TinkUtils
import se.sollenia.core.base.databinding.NotificationSettingsFragmentBinding
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.toResult
import se.sollenia.lib.domain.model.tink.TinkDevice
import se.sollenia.lib.domain.tink.TinkKeyStore
import se.sollenia.lib.domain.tink.TinkPolicy
import se.sollenia.lib.domain.tink.TinkSession
import se.sollenia.model.mas.adapter.UpcomingTransactionRelay
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.notifications.NotificationChannelChecker
import se.sollenia.ungdom.R
import app.util.BaseFragment
import app.util.DemoMode
import app.util.ErrorDialogs
import app.util.ViewUtils
import viewbinding.viewBinding

/**
 * The fragment builds its views from the notification_settings_fragment layout and reaches them
 * through binding.
 */
class NotificationSettingsFragment : BaseFragment(
    R.layout.notification_settings_fragment
) {
    private val binding: NotificationSettingsFragmentBinding by viewBinding(NotificationSettingsFragmentBinding::bind)

    /**
     * Set by each successful load and by each toggle; the lateinit property throws if it is read
     * before either has happened.
     */
    lateinit var pushState: PushState
    /**
     * Holds the state from before the last toggle, so a failed server call can put it back.
     */
    private lateinit var fallbackPushState: PushState
    private lateinit var pushNotificationPreferences: NotificationPrefs
    private lateinit var updateTinkDeviceUseCase: TinkSession
    private lateinit var deleteTinkDeviceUseCase: TinkKeyStore
    private lateinit var getTinkDevicesUseCase: TinkPolicy

    /** The push notification settings, under the name the screen's click listeners read them. */
    internal val notificationSettings: NotificationPrefs get() = pushNotificationPreferences
    /**
     * Registered with the application's masAdapter while the screen is resumed; each refresh shows
     * the loading switch and hides the error banner and the settings before passing on to super.
     */
    internal val loadingListener = object : UpcomingTransactionRelay() {
        override fun propagateRefresh() {
            binding.pushSwitch.setLoading(true)
            binding.pushSwitch.visibility = View.VISIBLE
            binding.error.visibility = View.GONE
            binding.settingsContainer.visibility = View.GONE
            super.propagateRefresh()
        }
    }

    /**
     * Order matters: the listener is added, the loading look is forced, and only then are the
     * devices fetched, so the screen never shows stale content while the fetch runs.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity().application as BaseApplication).masAdapter.addMbidListener(loadingListener)
        loadingListener.propagateRefresh()

        getTinkDevices()
        AnalyticsTracker.trackScreen("push-settings", null)
    }

    /**
     * Removes the listener that onResume added, so it only reacts while the screen is in front.
     */
    override fun onPause() {
        super.onPause()
        (requireActivity().application as BaseApplication).masAdapter.removeMbidListener(
            loadingListener
        )
    }

    /**
     * A Result that is neither Success nor Error is ignored, which leaves the screen in the
     * loading look.
     */
    internal fun getTinkDevices() {
        lifecycleScope.launchWhenStarted {
            when (val result = getTinkDevicesUseCase.getDevices().toResult()) {
                is Result.Success -> {
                    val devices = result.value

                    pushState = getInitialPushState(devices)
                    // The loaded state shows: the switch and the settings under it.
                    binding.pushSwitch.setLoading(false)
                    binding.pushSwitch.isChecked = pushState == PushState.ON
                    binding.settingsContainer.visibility = View.VISIBLE
                    // The four topic switches can only be used while the main switch is on.
                    listOf(binding.largeExpenseSwitch, binding.lowBalanceSwitch, binding.newInvoiceSwitch, binding.doubleChargeSwitch).forEach { it.isEnabled = binding.pushSwitch.isChecked }
                }

                is Result.Error -> {
                    val masError = MasError()

                    // In demo mode the settings stay visible but disabled under a demo banner, and
                    // no retry listener is set.
                    if (DemoMode.isDemoMode()) {
                        binding.pushSwitch.visibility = View.GONE
                        binding.error.visibility = View.VISIBLE
                        binding.settingsContainer.visibility = View.VISIBLE
                        ViewUtils.disableViews(binding.settingsContainer)
                        binding.errorTitle.setText(R.string.demo_mode)
                        binding.errorSubtitle.setText(R.string.error_demo_error_message)
                    } else {
                        // The title depends on the error code: network-unavailable gets the
                        // network message, and any other code gets the generic one.
                        val titleResource: Int =
                            if (masError.errorCode == MasErrorCode.networkUnavailable) R.string.common_error_network else R.string.common_error_unknown
                        binding.pushSwitch.visibility = View.GONE
                        binding.error.visibility = View.VISIBLE
                        binding.settingsContainer.visibility = View.GONE
                        binding.errorTitle.setText(titleResource)
                        binding.errorSubtitle.setText(R.string.common_error_retry)
                        // A tap on the banner returns the screen to the loading look and fetches
                        // again.
                        binding.error.setOnClickListener {
                            loadingListener.propagateRefresh()
                            getTinkDevices()
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Checks are made in order. This device registered, notifications allowed and the saved user
     * equal to the current user gives ON. A non-empty list that lacks this device gives
     * OTHER_DEVICE. A saved user that is not empty and differs from the current one gives
     * OTHER_USER. Anything else gives OFF, for example a registered device whose notifications are
     * blocked and whose saved user matches.
     */
    private suspend fun getInitialPushState(devices: List<TinkDevice>): PushState {
        val device = TinkUtils.getTinkDevice(requireContext())
        val tinkPushUser = pushNotificationPreferences.currentTinkPushUser
        val currentTinkUsername = BaseApplication.getTinkUsername()
        val anyDevicesRegistered = devices.any { it.deviceId == device.deviceId }

        return when {
            anyDevicesRegistered && NotificationChannelChecker.areNotificationsAllowed(requireContext()) && currentTinkUsername == tinkPushUser -> PushState.ON
            devices.isNotEmpty() && devices.none { it.deviceId == device.deviceId } -> PushState.OTHER_DEVICE
            !TextUtils.isEmpty(tinkPushUser) && tinkPushUser != currentTinkUsername -> PushState.OTHER_USER
            else -> PushState.OFF
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            // The topic switches start disabled and are only enabled once a load finds the main
            // switch on.
            largeExpenseSwitch.isEnabled = false
            lowBalanceSwitch.isEnabled = false
            newInvoiceSwitch.isEnabled = false
            doubleChargeSwitch.isEnabled = false

            pushSwitch.setOnClickListener { setPushEnabled(pushSwitch.isChecked) }
            // Each click only flips that switch's own checked state; nothing here saves it or
            // sends it to the server.
            largeExpenseSwitch.setOnClickListener { largeExpenseSwitch.isChecked = !largeExpenseSwitch.isChecked }
            lowBalanceSwitch.setOnClickListener { lowBalanceSwitch.isChecked = !lowBalanceSwitch.isChecked }
            newInvoiceSwitch.setOnClickListener { newInvoiceSwitch.isChecked = !newInvoiceSwitch.isChecked }
            doubleChargeSwitch.setOnClickListener {
                doubleChargeSwitch.isChecked = !doubleChargeSwitch.isChecked
            }

            // The options menu is only requested when the activity ends up with an action bar.
            getAppCompatActivity()?.setSupportActionBar(toolbar)
            if (getActionBar() != null) {
                setHasOptionsMenu(true)
            }
        }
    }

    /**
     * The screen and the saved user change before the server answers, and the matching error
     * branch undoes both if the call fails.
     */
    fun setPushEnabled(enabled: Boolean) {
        val newState = if (enabled) PushState.ON else PushState.OFF

        if (enabled) {
            // When the system blocks notifications, the user is asked to allow them, the switch is
            // set back to off and nothing is saved or sent.
            if (!NotificationChannelChecker.areNotificationsAllowed(requireContext())) {
                val dialog = NotificationSettings.createActivateDialog(requireActivity())
                (activity as? HostNavigator)?.showDialog(dialog, null) ?: run {
                    // Show the dialog directly if there is no HostNavigator to handle the showDialog() call
                    dialog.setOnDismissListener(null)
                    dialog.show()
                }

                binding.pushSwitch.isChecked = false
                return
            }
        }

        binding.pushSwitch.isChecked = enabled

        // valueOf on the constant's own name gives the same constant back, so this records the
        // state as it was before the toggle.
        fallbackPushState = PushState.valueOf(pushState.name)
        pushState = newState
        binding.largeExpenseSwitch.isEnabled = enabled
        binding.lowBalanceSwitch.isEnabled = enabled
        binding.newInvoiceSwitch.isEnabled = enabled
        binding.doubleChargeSwitch.isEnabled = enabled
        savePushState(newState)

        // Turning the switch on registers this device through update, while turning it off deletes
        // the device by its token.
        if (enabled) {
            lifecycleScope.launchWhenStarted {
                val tinkDevice = TinkUtils.getTinkDevice(requireContext())
                when (val result = updateTinkDeviceUseCase.update(tinkDevice)) {
                    is Result.Success -> {
                    }

                    is Result.Error -> {
                        // Restores the earlier state, its saved user, the switch and the topic
                        // switches, then shows an error dialog.
                        pushState = PushState.valueOf(fallbackPushState.name)
                        savePushState(fallbackPushState)
                        binding.pushSwitch.isChecked = pushState == PushState.ON
                        listOf(binding.largeExpenseSwitch, binding.lowBalanceSwitch, binding.newInvoiceSwitch, binding.doubleChargeSwitch).forEach { it.isEnabled = binding.pushSwitch.isChecked }
                        ErrorDialogs.showMasError(this@NotificationSettingsFragment, MasError(), null)
                    }
                    else -> {}
                }
            }
        } else {
            lifecycleScope.launchWhenStarted {
                val deviceToken: String = TinkUtils.getDeviceToken()
                when (val result = deleteTinkDeviceUseCase.deleteTinkDevice(deviceToken)) {
                    is Result.Success -> {
                    }

                    is Result.Error -> {
                        // Same rollback as when switching on, so a failed delete leaves the device
                        // shown as it was.
                        pushState = PushState.valueOf(fallbackPushState.name)
                        savePushState(pushState)
                        binding.pushSwitch.isChecked = pushState == PushState.ON
                        listOf(binding.largeExpenseSwitch, binding.lowBalanceSwitch, binding.newInvoiceSwitch, binding.doubleChargeSwitch).forEach { it.isEnabled = binding.pushSwitch.isChecked }
                        ErrorDialogs.showMasError(this@NotificationSettingsFragment, MasError(), null)
                    }
                    else -> {}
                }
            }
        }
        // The event is sent at once with "1" or "0", before the server call finishes, so it
        // records the click and not the outcome.
        TinkAnalytics.trackEvent("Push main switch", "value", if (enabled) "1" else "0")
    }

    /** Leaves this screen: the host steps back to the one that opened it. */
    private fun navigateBack() {
        parentFragmentManager.popBackStack()
    }

    /** The unsupported-OS dialog's button (DialogButtonListener 12): the screen is left when asked. */
    fun onDialogDismissed(leave: Boolean) {
        if (leave) navigateBack()
    }

    /**
     * Only ON stores the current username; every other state clears it to null.
     * getInitialPushState later compares this stored name with the current one.
     */
    private fun savePushState(pushState: PushState) {
        pushNotificationPreferences.currentTinkPushUser =
            if (pushState == PushState.ON) BaseApplication.getTinkUsername() else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appComponent = BaseApplication.getComponentFrom(requireContext())
        val tinkComponent =
            (requireActivity().application as TinkComponentHolder).component()

        pushNotificationPreferences = appComponent.trackingService
        updateTinkDeviceUseCase = tinkComponent.tinkSession()
        deleteTinkDeviceUseCase = tinkComponent.tinkKeyStore()
        getTinkDevicesUseCase = tinkComponent.tinkPolicy()

        // When nobody is logged in, a ViewNotificationSettings action goes into the intent under
        // "waiting_action", the screen is popped and the login sheet is shown with that intent.
        val loggedIn = (requireActivity().application as BaseApplication).isLoggedIn
        if (!loggedIn) {
            val intent = Intent().putExtra(
                "waiting_action",
                Bundle().apply {
                    putParcelable(
                        "waiting_action",
                        ToolsAction.SettingsAction.ViewNotificationSettings
                    )
                }
            )
            ActivityHelper.prepareForLogin(activity)
            navigateBack()
            LoginSheetHelper.show(
                activity = requireActivity(),
                intent = intent
            )
        }
    }

    companion object;

    /**
     * OTHER_DEVICE and OTHER_USER only come out of getInitialPushState, and setPushEnabled only
     * sets ON or OFF.
     */
    enum class PushState {
        OFF, ON, OTHER_DEVICE, OTHER_USER
    }
}
