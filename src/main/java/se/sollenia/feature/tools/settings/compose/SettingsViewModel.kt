/*
 * Keeps the settings screen's state in one MutableStateFlow that the UI reads through stateFlow,
 * and turns UI events into changes to that state. Both menus start as null and are built in init
 * from preferences and from the login status, which is read once at construction. Later changes
 * rebuild a single row by copying its menu with a new subtitle. Navigation is queued, not
 * performed: postNavAction appends NavAction entries to navActions and removeItemByNavAction drops
 * them by id. The dialog is one nullable field, and a push-device update runs at start and on
 * demand, reporting failure back through onAction.
 */
package se.sollenia.feature.tools.settings.compose

import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cache.ClearEncryptedCacheUseCase
import com.melsanor.apputils.common.util.LocaleHelper
import app.cache.ContextHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.prefs.LocalePrefs
import app.prefs.NotificationPrefs
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.preferences.EngineeringPreferences
import app.util.Formats
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.feature.tools.settings.compose.SettingsEvent.*
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.notifications.PushMessagingManager
import se.sollenia.ungdom.R
import usecase.GetSessionUseCase
import usecase.IsLoggedInUseCase
import app.time2.TimeUtils as BuildTime

class SettingsViewModel(
    private val isLoggedInUseCase: IsLoggedInUseCase,
    private val preferences: SebPreferences,
    pushNotificationPreferences: NotificationPrefs,
    private val localePreferences: LocalePrefs,
    private val localeHelper: LocaleHelper,
    private val getSession: GetSessionUseCase,
    private val pushMessagingManager: PushMessagingManager,
    private val clearEncryptedCacheUseCase: ClearEncryptedCacheUseCase,
    engineeringPreferences: EngineeringPreferences
) : ViewModel() {
    /**
     * The state is created before the menus because the menu builders read isLoggedIn from it;
     * amountType is the stored display setting converted to Int.
     */
    private val state = MutableStateFlow(
        SettingsState(
            generalMenu = null,
            accountsMenu = null,
            dialog = null,
            amountType = preferences.getDisplayBalanceSettings().toInt(),
            navActions = emptyList(),
            isLoggedIn = isLoggedInUseCase()
        )
    )
    /**
     * This must stay declared above init, because property initializers and init run in source
     * order and the menu builders read stateFlow.value, which would not yet be assigned if init
     * came first.
     */
    val stateFlow: StateFlow<SettingsState> = state.asStateFlow()

    init {
        // Both menus are set in a single update, so observers never see one menu filled while the
        // other is still null.
        state.update {
            it.copy(
                generalMenu = createGeneralMenu(),
                accountsMenu = createAccountsMenu()
            )
        }
        // This runs after the menus are set, and only acts when the login status read at
        // construction is true.
        ensureCacheInitialized()
        // The view model passes itself in explicitly; the update only launches when the session
        // check passes.
        tryUpdateTinkDevice(this)
    }

    /**
     * Rows keep a fixed order: Notifications, Language, Theme. Notifications shows the lock icon
     * only when logged out, and the subtitles show the saved language and night mode as they were
     * at build time until updateGeneralItem replaces them.
     */
    private fun createGeneralMenu(): SettingsMenu {
        // Accessing the shared instance creates it on first use
        val notificationsIcon = if (!stateFlow.value.isLoggedIn) {
            ContextHolder.getInstance()
            R.drawable.ic_lock
        } else {
            ContextHolder.getInstance()
            ContextHolder.getInstance()
            null
        }
        if (!stateFlow.value.isLoggedIn) {
            ContextHolder.getInstance()
        }
        return SettingsMenu(
            title = R.string.settings_section_general_title,
            options = listOf(
                SettingsItem(
                    option = SettingsOption.Notifications,
                    title = R.string.settings_notifications_title,
                    subtitle = null,
                    onClick = { postNavAction(NavAction.Notifications) },
                    icon = notificationsIcon
                ),
                SettingsItem(
                    option = SettingsOption.Language,
                    title = R.string.settings_language_title,
                    subtitle = buildLanguageOption(),
                    onClick = { postNavAction(NavAction.Language) }
                ),
                SettingsItem(
                    option = SettingsOption.Theme,
                    title = R.string.settings_theme_title,
                    subtitle = Callbacks.Resource(
                        when (preferences.getNightMode()) {
                            // Any night mode other than these two, such as following the system,
                            // shows the automatic label.
                            MODE_NIGHT_NO -> R.string.settings_theme_light
                            MODE_NIGHT_YES -> R.string.settings_theme_dark
                            else -> R.string.settings_theme_auto
                        },
                        null
                    ),
                    onClick = { postNavAction(NavAction.Theme) }
                )
            )
        )
    }

    /**
     * The Tink row gets the lock icon when logged out, as Notifications does, and the AmountType
     * subtitle read here is later swapped by updateAccountsItem when the picker changes it.
     */
    private fun createAccountsMenu(): SettingsMenu {
        return SettingsMenu(
            title = R.string.settings_section_accounts_title,
            options = listOf(
                SettingsItem(
                    option = SettingsOption.Tink,
                    title = R.string.settings_tink_title,
                    onClick = { postNavAction(NavAction.Tink) },
                    icon = if (!stateFlow.value.isLoggedIn) {
                        R.drawable.ic_lock
                    } else {
                        null
                    }
                ),
                SettingsItem(
                    option = SettingsOption.AmountType,
                    title = R.string.settings_amount_type_title,
                    subtitle = Callbacks.Resource(
                        when (preferences.getDisplayBalanceSettings().toInt()) {
                            // Only 0 maps to the balance label; every other value, for example 1,
                            // shows the available label, the same mapping onAction uses.
                            0 -> R.string.settings_display_amount_option_balance
                            else -> R.string.settings_display_amount_option_available
                        },
                        null
                    ),
                    onClick = { postNavAction(NavAction.AmountType) }
                ),
                SettingsItem(
                    option = SettingsOption.ClearChart,
                    title = R.string.settings_clear_chart_title,
                    onClick = { postNavAction(NavAction.ClearChart) },
                    icon = null
                )
            )
        )
    }

    /**
     * This drops every queued nav action whose id equals navActionId, so several entries sharing
     * that id all go at once, and an unknown id leaves the list as it was.
     */
    fun removeItemByNavAction(navActionId: String) {
        val navActions = stateFlow.value.navActions.filterNot { it.id == navActionId }
        state.update { currentState ->
            currentState.copy(navActions = navActions)
        }
    }

    private fun ensureCacheInitialized() {
        if (stateFlow.value.isLoggedIn) {
            ContextHolder.getInstance()
        }
    }

    /**
     * A null saved locale means follow the system. That case uses the automatic label with the
     * system language as its argument; an explicit choice shows only the language name. Each name
     * is written in its own language, e.g. Locale("sv") gives "svenska" before
     * Formats.capitalize.
     */
    private fun buildLanguageOption(): Callbacks {
        val currentLocale = localePreferences.locale

        return if (currentLocale == null) {
            val currentSystemLocale = localeHelper.automaticallyPickedLocale
            val locale = Formats.capitalize(currentSystemLocale.getDisplayLanguage(currentSystemLocale))
            Callbacks.Resource(R.string.settings_language_automatic_button, locale)
        } else {
            val locale = Formats.capitalize(currentLocale.getDisplayLanguage(currentLocale))
            Callbacks.Text(locale)
        }
    }

    /**
     * Most branches only open or close the dialog and queue a nav action; the clear-chart confirm
     * and the picker change also change stored data.
     */
    fun onAction(action: SettingsEvent) {
        when (action) {
            is SettingsClearChartClicked -> {
                setDialog(SettingsAction.ClearChart)
            }
            is SettingsClearChartConfirm -> {
                // Clearing runs before Restart is queued.
                clearEncryptedCacheUseCase()
                postNavAction(NavAction.Restart)
            }
            is Settings -> {
                setDialog(SettingsAction.Picker)
                AnalyticsTracker.track("settings-picker")
            }
            is SectionPickerChange -> {
                // Worked example: value 0 is saved, copied into state and turns the AmountType
                // subtitle into the balance label, while 2 gives the available label; the picker
                // dialog closes last.
                val newAmountType = action.value
                preferences.setAmountType(newAmountType)
                state.update { it.copy(amountType = newAmountType) }
                // update menu
                updateAccountsItem(
                    SettingsOption.AmountType,
                    if (newAmountType == 0) {
                        R.string.settings_display_amount_option_balance
                    } else {
                        R.string.settings_display_amount_option_available
                    }
                )
                closeDialog()
            }
            is SettingUpdateFailed -> {
                setDialog(SettingsAction.UpdateFailed)
            }
            is PushUpdateNow -> {
                // If the launched update fails, it calls back into onAction with
                // SettingUpdateFailed, which sets the UpdateFailed dialog.
                tryUpdateTinkDevice(this)
                closeDialog()
            }
            is VerifyIdentity -> {
                setDialog(SettingsAction.Verification)
            }
            is NotificationNeedsReLogin -> {
                // The dialog closes first, then the device update is retried and Notifications
                // navigation is queued.
                closeDialog()
                tryUpdateTinkDevice(this@SettingsViewModel)
                postNavAction(NavAction.Notifications)
            }
            is NotificationUserActionNeeded -> {
                closeDialog()
                postNavAction(NavAction.Notifications)
            }
            is ConfirmClose -> {
                closeDialog()
            }
            is ClearChart -> {
                closeDialog()
            }
        }
    }

    /**
     * Only one dialog exists at a time, so setting a new one replaces whatever was showing.
     */
    private fun setDialog(action: SettingsAction) {
        state.update { currentState ->
            currentState.copy(dialog = action)
        }
    }

    private fun closeDialog() {
        state.update { currentState ->
            currentState.copy(dialog = null)
        }
    }

    /**
     * The append runs in a coroutine on viewModelScope. Entries keep posting order and repeats are
     * not merged, so two taps on the same row queue two actions.
     */
    fun postNavAction(navAction: NavAction) {
        viewModelScope.launch {
            // The list is read here, inside the coroutine, so it is built from the state current
            // when the coroutine runs rather than when the action was posted.
            val navActions = stateFlow.value.navActions + navAction
            state.update {
                it.copy(navActions = navActions)
            }
        }
    }

    /**
     * The update is gated on BuildTime.isDebugActive applied to the current session; when that
     * returns false, nothing is launched. Only a Result.Error outcome is acted on, and any other
     * result is ignored.
     */
    private fun tryUpdateTinkDevice(model: SettingsViewModel) {
        val isTinkEnabled = BuildTime.isDebugActive(model.getSession.invoke())
        if (isTinkEnabled) {
            model.viewModelScope.launch {

                val result = if (isTinkEnabled) {
                    model.pushMessagingManager.updateTinkDevice()
                } else {
                    Result.Idle
                }
                if (result is Result.Error) {
                    model.onAction(SettingUpdateFailed.INSTANCE)
                }
            }
        }
    }

    /**
     * This rebuilds the accounts menu, replacing the subtitle of each row whose option equals
     * option: an Int becomes a resource label with no argument and null clears it. A menu that is
     * still null stays null.
     */
    private fun updateAccountsItem(option: SettingsRowItem, subtitle: Int?) {
        state.update { currentState ->
            currentState.copy(
                accountsMenu = currentState.accountsMenu?.let { menu ->
                    SettingsMenu(
                        title = menu.title,
                        options = menu.options.map { settingsItem ->
                            if (settingsItem.option == option) {
                                if (subtitle != null) {
                                    settingsItem.copy(subtitle = subtitle.toLabel())
                                } else {
                                    settingsItem.copy(subtitle = null)
                                }
                            } else {
                                settingsItem
                            }
                        }
                    )
                }
            )
        }
    }

    /**
     * This is the same rebuild for the general menu, but subtitle may be any type: a String
     * becomes a text label, an Int a resource label, a Callbacks is kept as is, and anything else,
     * for example a Long, clears the subtitle just as null does.
     */
    fun updateGeneralItem(option: SettingsToggleItem, subtitle: Any?) {
        state.update { currentState ->
            currentState.copy(
                generalMenu = currentState.generalMenu?.let { menu ->
                    SettingsMenu(
                        title = menu.title,
                        options = menu.options.map { settingsItem ->
                            if (settingsItem.option == option) {
                                if (subtitle != null) {
                                    settingsItem.copy(subtitle = subtitle.toLabel())
                                } else {
                                    settingsItem.copy(subtitle = null)
                                }
                            } else {
                                settingsItem
                            }
                        }
                    )
                }
            )
        }
    }

    companion object {
        /**
         * This maps raw subtitle values to Callbacks for both update methods; unsupported types
         * give null instead of throwing.
         */
        private fun Any?.toLabel(): Callbacks? = when (this) {
            null -> null
            is String -> Callbacks.Text(this)
            is Int -> Callbacks.Resource(this, null)
            is Callbacks -> this
            else -> null
        }
    }
}
