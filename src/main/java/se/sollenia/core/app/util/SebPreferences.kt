package se.sollenia.core.app.util

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import app.analytics.AnalyticsTracker
import app.util.DemoMode
import com.melsanor.apputils.common.util.PreferenceWriter
import preferences.boolPref
import preferences.forceBoolPut
import preferences.intPref
import preferences.longPref
import preferences.putLong
import preferences.removeKey
import preferences.stringPref
import reflect.PropertyRef
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.ungdom.R

class SebPreferences(private val context: Context) {

    enum class LoginType {
        digipass,
        mbid,
        none
    }


    /**
     * Every setting lives in this one file under fixed keys, so renaming the file or a key leaves
     * the previous value behind, unread.
     */
    val prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    /** The preferences file itself, as the savings picker's one-time migration reads it. */
    val sharedPreferences get() = prefs

    /** The key of the savings picker's one-time merged-custodial migration flag (per user: the picker derives it from an account's hashed number). */
    var mergedCustodialUpgradeKey: String by prefs.stringPref("merged_custodial_upgrade_key", "merged_custodial_upgrade")

    /** The backend environment the app talks to, as the engineering settings hold it. */
    val environment get() = se.sollenia.common.preferences.EngineeringPreferences(context).backend

    var currentPreferencesVersion: Int by prefs.intPref("prefs_version", 0)

    /**
     * Runs once per construction and is keyed on prefs_version. 0 (never written) runs the v1
     * migration, -1 is bumped to 1 without migrating, and 1 or higher is left alone.
     */
    init {
        if (currentPreferencesVersion != -1 && currentPreferencesVersion < 1) {
            if (currentPreferencesVersion < 1) {
                /*
                 * When upgrading to v1 we migrate legacy moneypile settings, which were previously
                 * stored as an Int, instead of a Long. We also remove old currency converter values.
                 */
                try {
                    if (prefs.contains("moneypile_1")) {
                        setMoneypile(1, prefs.getInt("moneypile_1", 0).toLong())
                    }
                    if (prefs.contains("moneypile_2")) {
                        setMoneypile(2, prefs.getInt("moneypile_2", 0).toLong())
                    }
                    if (prefs.contains("moneypile_3")) {
                        setMoneypile(3, prefs.getInt("moneypile_3", 0).toLong())
                    }
                } catch (ex: ClassCastException) {
                    // getInt throws ClassCastException when a pile is already stored as a non-Int.
                    // All three piles are then dropped, including any converted just above, so
                    // getMoneypile falls back to the resource defaults.
                    clearLegacyMoneypiles()
                }

                prefs.removeKey("fromAmount")
                prefs.removeKey("toAmount")
                prefs.removeKey("last_input")
            }
            // The version is set only after every step above completes. If one of them throws
            // something other than ClassCastException, the version stays unchanged and the
            // migration runs again on the next construction.
            currentPreferencesVersion = 1
        } else if (currentPreferencesVersion == -1) {
            currentPreferencesVersion = 1
        }
    }

    val initialised = true
    private val defaultPaymentDefaultDate: Int = 28

    internal var paymentDefaultDate: Int by prefs.intPref(
        "payment_default_date",
        defaultPaymentDefaultDate
    )

    private val defaultCachedFromCurrency: String =
        context.getString(R.string.tools_currency_converter_sek)

    var currencyConverterFromCurrency: String by prefs.stringPref(
        "cached_from_currency", defaultCachedFromCurrency
    )

    private val defaultCachedToCurrency: String =
        context.getString(R.string.tools_currency_converter_eur)
    var currencyConverterToCurrency: String by prefs.stringPref(
        "cached_to_currency", defaultCachedToCurrency
    )

    fun clearLegacyMoneypiles() {
        prefs.removeKey("moneypile_1")
        prefs.removeKey("moneypile_2")
        prefs.removeKey("moneypile_3")
    }

    var numberOfAppLaunches:Int by prefs.intPref("number_of_app_launches",0)

    val lastCarouselAutoScroll:Int by prefs.intPref("last_carousel_auto_scroll",0)

    /**
     * Holds the LoginType ordinal, so reordering or inserting enum constants changes what already
     * stored values mean.
     */
    private var lastLoginTypePref: Int by prefs.intPref(
        "most_recent_login_type",
        default = LoginType.none.ordinal
    )
    val testUserIdPref: String by prefs.stringPref(
        key = "test_user_id",
        default = ""
    )


    internal var hasSeenSebIdOnboarding: Boolean by prefs.boolPref(
        "has_seen_seb_id_onboarding",
        false
    )

    internal var hasSeenDigipassAppli2Hint: Boolean by prefs.boolPref(
        "has_seen_appli2_hint",
        false
    )

    private val hasShowEngineeringSettings: Boolean by prefs.boolPref(
        "login_engineering_settings",
        (BuildConfigUtil.isDebug || BuildConfigUtil.isRemoteTestonline)
    )

    internal val debugLog: Boolean by prefs.boolPref("debug_log", false)

    internal var lastLoginCustomerTypePref: Int by prefs.intPref("most_recent_login_customer_type", 0)
    private var cachedPsnPref: String? by prefs.stringPref("cached_psn", "")

    var hasSeenBuntCountHint: Boolean by prefs.boolPref(
        "keyHasSeenBuntCountHint",
        false
    )
    fun setHintShown(shown: Boolean) { hasSeenBuntCountHint = shown }

    var shouldShowAlroLiaNotificationOverride: Boolean by prefs.boolPref(
        "key_should_show_secure_messages_notification_override",
        false
    )

    private var hasRememberPsn: Boolean by prefs.boolPref("setting_cache_psn", true)
    private var nightModePref: Int by prefs.intPref("dark_mode", -1)


    val allowAllCutOffDatesEnabled: Boolean by prefs.boolPref(
        "allow_all_cut_off_dates",
        false
    )
    val isAllowAllCutOffDates: Boolean get() = allowAllCutOffDatesEnabled
    var importantDatesSelectedSetting: Int by prefs.intPref("important_dates_settings", -1)

    private val defaultHasSeenPfmWidget: Boolean = false
    var showPfmWidget: Boolean by prefs.boolPref(
        "show_widget",
        defaultHasSeenPfmWidget
    )

    internal var latestOnboardingVersionPref: String by prefs.stringPref(
        "push_onboarding_completed",
        ""
    )

    var releaseNotesShownVersionPref: Int by prefs.intPref("release_note_version", -1)
    /** The intro version already shown: the splash writes it as the release notes version. */
    val introVersion: Int get() = releaseNotesShownVersionPref
    /**
     * "1" (the default) shows the available amounts and "0" the balances instead (see isDisplayBalanceHidden).
     * setAmountType stores its Int as this string.
     */
    private var displayBalanceSettingsPref: String by prefs.stringPref(
        "setting_show_in_account_list",
        "1"
    )
    val areImportantDateNotificationsEnabled: Boolean by prefs.boolPref(
        "important_dates_notifications",
        false
    )
    /** The important dates' reminder setting, as the boot receiver reads it. */
    fun isImportantDatesReminderEnabled() = areImportantDateNotificationsEnabled
    /** The last login's type, as the payment screens' step-up tracking reads it. */
    val loginType: LoginType get() = lastLoginType
    /**
     * Holds companyNumber.hashCode() rather than the number itself. -1 means no company has been
     * picked.
     */
    private var lastCompanyPickedPref: Int by prefs.intPref("prefs_last_company", -1)

    var migratedToVersion: Int by prefs.intPref("migrated_to_version", 0)
    val fundDurationDefaultIndex: Int = context.resources.getInteger(R.integer.default_fund_duration_index)
    private var fundSelectedDurationPref: Int by prefs.intPref("fund_duration",
        fundDurationDefaultIndex)

    internal val savedTimePref: Long by prefs.longPref("savings_dialog_show")

    var custodialUpgradeMarker = "merged_custodial_upgrade"

    internal val shouldAutoShowChartDrawer: Boolean by prefs.boolPref(
        "chart_drawer",
        default = true
    )

    internal val lastUpdatedTimestamp: Long by prefs.longPref("banks_last_update_time_stamp")


    private val defaultFaultyLoginAttempts = 0

    internal val faultyLoginAttempts: Int by prefs.intPref(
        "faulty_login_attempts",
        defaultFaultyLoginAttempts
    )


    private val defaultDoesOcrMeetSpecification: Boolean = false

    internal var doesOcrMeetSpecification: Boolean by prefs.boolPref(
        "ocr_meets_specification",
        defaultDoesOcrMeetSpecification
    )

    private val defaultOcrMeetSpecificationReason = 0

    internal var ocrMeetSpecificationReason: Int by prefs.intPref(
        "ocr_meets_specification_REASON",
        defaultOcrMeetSpecificationReason
    )

    private val defaultDoesArMeetSpecification: Boolean = false

    internal var doesArMeetSpecification: Boolean by prefs.boolPref(
        "ar_meets_specification",
        defaultDoesArMeetSpecification
    )

    /**
     * The OCR checks' settings as OcrUtils writes them through b(value, property): autofocus is whether OCR meets
     * the specification, sensors whether AR does, the reason why OCR does not.
     */
    @JvmField val ocrAutofocusSupported = PreferenceWriter { doesOcrMeetSpecification = it as Boolean }
    @JvmField val ocrReason = PreferenceWriter { ocrMeetSpecificationReason = it as Int }
    @JvmField val ocrSensorsSupported = PreferenceWriter { doesArMeetSpecification = it as Boolean }

    companion object {
        /** The delegated settings' table as the Java writers index it (OcrUtils: 33 autofocus, 34 reason, 35 sensors). */
        @JvmField val PROPERTIES = Array(36) { PropertyRef<Any?>(it) }
    }

    fun setHasSeenDemoModeDialog(seen: Boolean) {
        prefs.forceBoolPut("seen_demo_mode_dialog", seen)
    }

    fun markDigipassAppli2HintSeen() {
        hasSeenDigipassAppli2Hint = true
    }

    /**
     * In demo mode, reads always report mbid and writes are dropped, so the stored value is kept.
     * A stored ordinal at or past the enum size also reads as mbid.
     */
    var lastLoginType: LoginType
        get() {
            if (DemoMode.enabled) {
                return LoginType.mbid
            }
            return if (lastLoginTypePref >= LoginType.values().size) {
                LoginType.mbid
            } else LoginType.values()[lastLoginTypePref]
        }
        set(value) {
            if (DemoMode.enabled) return
            lastLoginTypePref = value.ordinal
        }

    /**
     * Advances to the next entry of show_in_account_list_values and wraps at the end. With three
     * values, a current value at index 2 gives 3 % 3 = 0. A current value not in the array leaves
     * i = 3, so 4 % 3 = 1 selects the second entry.
     */
    /** The P27 overview's name for [toggleAccountListSetting]: either summation tap moves to the next setting. */
    fun markSummationTypeChosen(resources: Resources) = toggleAccountListSetting(resources)

    fun toggleAccountListSetting(resources: Resources) {
        val settings = resources.getStringArray(R.array.show_in_account_list_values)
        var i = 0
        while (i < settings.size && settings[i] != getDisplayBalanceSettings()) {
            i += 1
        }
        i += 1
        i %= settings.size
        displayBalanceSettingsPref = settings[i]
    }

    fun getCachedPsn(): String? {
        // Demo mode returns the demo number instead of the stored one. setCachedPsn also leaves
        // the stored one untouched in that mode.
        if (DemoMode.enabled) {
            return DemoMode.getDemoPsn(context)
        }
        return cachedPsnPref
    }

    fun getDisplayBalanceSettings(): String {
        return displayBalanceSettingsPref
    }

    fun getAmountType(): String = displayBalanceSettingsPref

    fun getFundSelectedDuration(resources: Resources): Int {
        val stringArray = resources.getStringArray(R.array.funds_growth_array)
        // A stored index past the end of funds_growth_array, e.g. 5 with a 4-item array, yields
        // the resource default instead of an out-of-range index.
        return if (fundSelectedDurationPref >= stringArray.size) {
            fundDurationDefaultIndex
        } else fundSelectedDurationPref
    }

    fun isCachePsnEnabled(): Boolean {
        return hasRememberPsn
    }

    fun setCachePsnEnabled(enabled: Boolean) {
        hasRememberPsn = enabled
    }

    fun setFundSelectedDuration(fundSelectedDuration: Int) {
        this.fundSelectedDurationPref = fundSelectedDuration
    }

    fun isEngineeringSettingsShown(): Boolean {
        return hasShowEngineeringSettings
    }

    fun getImportantDatesSelected(): Int {
        return importantDatesSelectedSetting
    }

    fun getNightMode(): Int {
        return nightModePref
    }

    fun setNightMode(mode: Int) { nightModePref = mode }

    fun getPaymentDefaultDate2(): Int {
        return paymentDefaultDate
    }

    /**
     * Piles 1 to 3 only; any other number throws IllegalArgumentException, which is not caught
     * below. An unset pile returns its matching resource integer.
     */
    fun getMoneypile(resources: Resources, pileNumber: Int): Long {
        try {
            return when (pileNumber) {
                1 -> prefs.getLong(
                    "moneypile_1",
                    resources.getInteger(R.integer.pile_amount_1).toLong()
                )
                2 -> prefs.getLong(
                    "moneypile_2",
                    resources.getInteger(R.integer.pile_amount_2).toLong()
                )
                3 -> prefs.getLong(
                    "moneypile_3",
                    resources.getInteger(R.integer.pile_amount_3).toLong()
                )
                else -> throw IllegalArgumentException("Invalid pile number: $pileNumber")
            }
        } catch (ex: ClassCastException) {
            // Treat as if no existing value exists.
            clearLegacyMoneypiles()
            // After clearing, the keys are absent, so getLong returns the default and the retry
            // cannot hit ClassCastException again.
            return getMoneypile(resources, pileNumber)
        }

    }

    fun isDisplayBalanceHidden(): Boolean {
        return getDisplayBalanceSettings() == "0"
    }

    /** The available amount shows, not the balance: the setting is not "0" ([isDisplayBalanceHidden]). */
    fun shouldDisplayAvailableBalance(): Boolean = !isDisplayBalanceHidden()

    internal fun isCompanyPicked(companyNumber: String): Boolean {
        if (DemoMode.enabled) {
            // Mark as picked to bypass picking screen in demo mode.
            return true
        }
        return if (lastCompanyPickedPref == -1) false else lastCompanyPickedPref == companyNumber.hashCode()
    }

    fun setCachedPsn(psn: String?) {
        // Don't overwrite the demo user's psn
        if (!DemoMode.enabled) {
            cachedPsnPref = psn
        }
    }

    fun setLastCompanyPicked(companyNumber: String) {
        if (DemoMode.enabled) return
        // An empty number clears the pick by storing -1.
        lastCompanyPickedPref = if (TextUtils.isEmpty(companyNumber)) -1 else companyNumber.hashCode()
    }

    fun setMoneypile(pileNumber: Int, value: Long) {
        when (pileNumber) {
            1 -> prefs.putLong("moneypile_1", value)
            2 -> prefs.putLong("moneypile_2", value)
            3 -> prefs.putLong("moneypile_3", value)
            else -> throw IllegalArgumentException("Invalid pile number: $pileNumber")
        }

    }

    /**
     * 0 is tracked as "saldo" and any other value as "disp". The event is sent before the value is
     * stored.
     */
    fun setAmountType(value: Int) {
        if (value == 0) {
            AnalyticsTracker.trackStateWithContext(
                "Settings Change",
                "settings change",
                mapOf(
                    "setting_type" to "amount-type",
                    "setting_value" to "saldo"
                )
            )
        } else {
            AnalyticsTracker.trackStateWithContext(
                "Settings Change",
                "settings change",
                mapOf(
                    "setting_type" to "amount-type",
                    "setting_value" to "disp"
                )
            )
        }
        displayBalanceSettingsPref = value.toString()
    }

    /** The same key that setHasSeenDemoModeDialog writes. */
    var seenDemoModeDialog: Boolean by prefs.boolPref("seen_demo_mode_dialog", false)

    /** The customer type of the most recent login, as BankIdLoginFragment reads it. */
    val customerType: SebCustomerType
        get() = SebCustomerType.values()[lastLoginCustomerTypePref]

    /** The remembered personal number (the login carousel's name for it); empty when none is kept. */
    val lastPsn: String get() = getCachedPsn().orEmpty()

    /** The carousel's name for [customerType]. */
    val lastCustomerType: SebCustomerType get() = customerType

    /** Whether this build serves private customers (the private and youth apps), not companies (AccountsTabFragment's segments). */
    val isPrivate: Boolean get() = BuildConfigUtil.Flavor.current() != BuildConfigUtil.Flavor.COMPANY

    private var rememberRoleEnabledPref: Boolean by prefs.boolPref("setting_remember_role", false)
    private var rememberedRoleIdPref: String by prefs.stringPref("remembered_role_id", "")
    private var pendingAccountRefreshPref: Boolean by prefs.boolPref("pending_account_refresh", false)
    private var sessionActivePref: Boolean by prefs.boolPref("session_active", false)

    fun isRememberRoleEnabled(): Boolean = rememberRoleEnabledPref

    fun setRememberedRoleId(roleId: String) {
        rememberedRoleIdPref = roleId
    }

    /** The selected role is the company picked last (an empty id clears it). */
    fun isSelectedRoleId(roleId: String): Boolean = isCompanyPicked(roleId)

    fun setSelectedRoleId(roleId: String) = setLastCompanyPicked(roleId)

    /** The current company is the one picked last (the company picker's OK kind stores and reads it so). */
    fun setCurrentCompany(companyId: String) = setLastCompanyPicked(companyId)
    fun isCurrentCompany(companyId: String): Boolean = isCompanyPicked(companyId)

    fun setPendingAccountRefresh(pending: Boolean) {
        pendingAccountRefreshPref = pending
    }

    /** Marks the accounts for loading anew (the session state collector clears the mark). */
    fun refresh() = setPendingAccountRefresh(true)

    fun setSessionActive(active: Boolean) {
        sessionActivePref = active
    }

    fun setLatestOnboardingVersion() {
        latestOnboardingVersionPref = "8.0.0"
    }

    /**
     * The preferences hold no login callback: nothing stores one here, so the answer is always
     * none (the demo login reports through the auth fragment's own listener).
     */
    fun loginMethodInfo(): app.auth.AuthServiceListener? = null

}
