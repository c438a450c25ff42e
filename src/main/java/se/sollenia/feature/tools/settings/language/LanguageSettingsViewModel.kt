/*
 * Holds the language settings screen state and applies a language choice. The initial state is
 * built once from the stored locale, falling back to the automatically picked one, and the login
 * status is read once at construction. The screen calls setLanguageSelection to record an option
 * and open the sheet, then calls setLanguage, which stores the option, clears caches and queues a
 * NavAction. The fragment removes each action through removeNavAction after handling it.
 */
package se.sollenia.feature.tools.settings.language

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.EnvironmentInfo
import app.prefs.LocalePrefs
import usecase.GetSessionUseCase
import usecase.IsLoggedInUseCase
import app.util.Formats
import com.melsanor.apputils.common.util.LocaleHelper
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.network.api.customerservice.CustomerServiceCachedData
import se.sollenia.notifications.PushMessagingManager
import se.sollenia.ungdom.R
import java.util.Locale

class LanguageSettingsViewModel @Inject constructor(
    private val localeHelper: LocaleHelper,
    private val localePreferences: LocalePrefs,
    pushMessagingManager: PushMessagingManager,
    private val customerServiceData: CustomerServiceCachedData,
    isLoggedInUseCase: IsLoggedInUseCase,
    getSession: GetSessionUseCase
) : ViewModel() {
    private val mutableState: MutableStateFlow<LanguageSettingsState>
    val state: StateFlow<LanguageSettingsState>
    /**
     * Captured once in init, so a login change after creation does not change whether setLanguage
     * queues LoggedOut or Restart.
     */
    private val loggedIn: Boolean

    init {
        val locale = localePreferences.locale ?: localeHelper.automaticallyPickedLocale
        val automatic = localeHelper.automaticallyPickedLocale
        val automaticLanguage =
            localeHelper.automaticallyPickedLocale.getDisplayLanguage(localeHelper.automaticallyPickedLocale)
        // Any language code starting with "sv" gets the sek drawable and every other code gets gb;
        // for example "sv" gives sek, while "en" or "de" gives gb.
        val automaticFlag =
            if (localeHelper.automaticallyPickedLocale.language.startsWith("sv")) R.drawable.sek else R.drawable.gb
        // True only when no locale is stored, which is the case where the automatic option is in
        // effect.
        val swedishSelected = localePreferences.locale == null

        mutableState = MutableStateFlow(
            LanguageSettingsState(
                selectedLocale = locale,
                automaticLocale = automatic,
                automaticLanguage = automaticLanguage,
                automaticFlag = automaticFlag,
                swedishSelected = swedishSelected
            )
        )
        state = mutableState
        loggedIn = isLoggedInUseCase()
    }

    fun removeNavAction(navActionId: String) {
        // Only the matching action is dropped; an unknown id leaves the list as it was.
        val newActions = state.value.navActions.filter { it.actionId != navActionId }
        mutableState.update {
            it.copy(
                navActions = newActions
            )
        }
    }

    /**
     * Nothing is stored here; the option takes effect only when setLanguage runs.
     */
    fun setLanguageSelection(languageOption: LanguageOption) {
        mutableState.update {
            it.copy(
                isSheetOpen = true,
                selectedOption = languageOption
            )
        }
    }

    private fun postNavAction(navAction: NavAction) {
        viewModelScope.launch {
            // Appending keeps queue order, and the fragment always handles the head of the list
            // first.
            val newActions = state.value.navActions.plus(navAction)
            mutableState.update {
                it.copy(
                    navActions = newActions
                )
            }
        }
    }

    fun setLanguage(newLocale: Locale, locale: Locale) {
        viewModelScope.launch {
            mutableState.update {
                it.copy(
                    isLoading = true
                )
            }
            // Make sure the environment info instance exists
            EnvironmentInfo.instance =
                EnvironmentInfo.instance ?: EnvironmentInfo(EnvironmentInfo.appContext)
            // This is called before the new preference is written below.
            val isLocaleChanged = localeHelper.isLocaleChanged(locale)
            // The choice is kept: a language of its own, or none for the automatic one.
            localePreferences.setLocale((state.value.selectedOption as? LanguageOption.Specific)?.locale)

            if (isLocaleChanged) {
                // Clear the formatting caches when the locale changed
                DateTimeUtils.cache.clear()
                Formats.formatCache.clear()
            }

            EnvironmentInfo.instance =
                EnvironmentInfo.instance ?: EnvironmentInfo(EnvironmentInfo.appContext)

            // Clear the cached customer service data
            customerServiceData.cachedAccount = null
            // The customer service data is cleared whether or not the locale changed.
            customerServiceData.cachedMessages.clear()
            customerServiceData.cachedContacts.clear()

            // Logged-in users get a logout action and everyone else gets a restart action.
            if (loggedIn) {
                postNavAction(NavAction.LoggedOut())
            } else postNavAction(NavAction.Restart)
        }
    }
}
