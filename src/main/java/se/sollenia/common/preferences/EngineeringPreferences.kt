/*
 * Every getter reads the private preferences file afresh on each call, so a tester's change shows
 * at the next read with no restart and no cache to clear; the few setters write back with apply.
 * Boolean switches go through flag and setFlag and texts through text, while the endpoint set,
 * advisory mode, sofi environment and environment index spell out their full keys. Only backend
 * consults isEngineeringMode; the other getters return whatever is stored. The companion decides
 * the mode from the build type alone.
 */
package se.sollenia.common.preferences

import android.content.Context
import android.content.SharedPreferences

import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.model.mas.api.MasBackend

/**
 * The engineering settings: switches that testers set on a test build to try features, force
 * states and fake content. Each is stored under "engineering_<name>" in [sharedPreferences]; an
 * unset switch is off, and a production build is never in engineering mode.
 */
class EngineeringPreferences(context: Context) {
    /**
     * Public and a plain Java field, so callers may read or edit the file directly; such writes
     * must spell out the "engineering_" prefix for these getters to see them.
     */
    @JvmField
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("engineering_preferences", Context.MODE_PRIVATE)

    /**
     * Reads on every call without caching; the default is false unless a switch passes its own.
     * getBoolean throws ClassCastException if the key holds a value that is not a boolean.
     */
    private fun flag(name: String, default: Boolean = false) =
        sharedPreferences.getBoolean("engineering_$name", default)

    /**
     * apply updates the in-memory map at once and the disk later, so a read right after sees the
     * new value, but no success result comes back.
     */
    private fun setFlag(name: String, value: Boolean) =
        sharedPreferences.edit().putBoolean("engineering_$name", value).apply()

    /**
     * Null for an unset key; the value is returned as stored, with no trimming or check.
     */
    private fun text(name: String): String? = sharedPreferences.getString("engineering_$name", null)

    /** Whether this build offers the engineering settings. */
    val isEngineeringMode: Boolean
        get() = isEngineeringMode()

    /** The backend a test build talks to, by its name; production when unset or on a production build. */
    val backend: MasBackend
        get() = text("backend")?.takeIf { isEngineeringMode }?.let { name -> MasBackend.values().firstOrNull { it.name == name } }
            ?: MasBackend.production

    /** The endpoints whose answers are forced to partial data. */
    val endpoints: Set<String>
        get() = sharedPreferences.getStringSet("engineering_endpoints", null).orEmpty()

    /** The test mode of the advisory tools; 0 is off. */
    val advisoryToolMode: Int
        get() = sharedPreferences.getInt("engineering_advisory_tool_mode", 0)

    /** The id of the selected sign-up environment, one of [SofiEnvironment]. */
    val sofiEnvironment: Int
        get() = sharedPreferences.getInt("engineering_sofi_environment", SofiEnvironment.PROD.id())

    /**
     * The three category switches pass true as their default, so unlike the rest an unset one
     * reads as on; only a stored false turns them off.
     */
    val ENG_CATEGORY_ACCOUNTS_CARDS: Boolean
        get() = flag("category_accounts_cards", true)

    val ENG_CATEGORY_SAVINGS: Boolean
        get() = flag("category_savings", true)

    val ENG_CATEGORY_LOANS: Boolean
        get() = flag("category_loans", true)

    val ENG_CUSTOM_FLAG_1: Boolean
        get() = flag("custom_flag_1")

    val ENG_CUSTOM_FLAG_2: Boolean
        get() = flag("custom_flag_2")

    val ENG_CUSTOM_FLAG_3: Boolean
        get() = flag("custom_flag_3")

    val ENG_OVERRIDE: Boolean
        get() = flag("override")

    val alwaysShowTransactionTag: Boolean
        get() = flag("always_show_transaction_tag")

    val analyticsEnabled: Boolean
        get() = flag("analytics_enabled")

    val bannerEnabled: Boolean
        get() = flag("banner_enabled")

    val crossAnimate: Boolean
        get() = flag("cross_animate")

    val forceHolidayEffect: Boolean
        get() = flag("force_holiday_effect")

    val forceSebIdOnboarding: Boolean
        get() = flag("force_seb_id_onboarding")

    val hideCarouselCta: Boolean
        get() = flag("hide_carousel_cta")

    val hideCarouselSubtitle: Boolean
        get() = flag("hide_carousel_subtitle")

    val isMarkSwishRefunds: Boolean
        get() = flag("is_mark_swish_refunds")

    val isMockEnabled: Boolean
        get() = flag("is_mock_enabled")

    /**
     * The key is "is_payment_apiexception_testing_enabled", with api and exception joined; a
     * writer must use this exact spelling, as no key here is derived from the property name.
     */
    val isPaymentAPIExceptionTestingEnabled: Boolean
        get() = flag("is_payment_apiexception_testing_enabled")

    val isQrCodeEnabled: Boolean
        get() = flag("is_qr_code_enabled")

    /**
     * isTinkEnabled and isTinkFeatureFlagOn read separate keys; setting one leaves the other
     * unchanged.
     */
    val isTinkEnabled: Boolean
        get() = flag("is_tink_enabled")

    val isTinkFeatureFlagOn: Boolean
        get() = flag("is_tink_feature_flag_on")

    val localMasSavings: Boolean
        get() = flag("local_mas_savings")

    val logTouchEvents: Boolean
        get() = flag("log_touch_events")

    val quickLoginEnabled: Boolean
        get() = flag("quick_login_enabled")

    val sessionRecordingEnabled: Boolean
        get() = flag("session_recording_enabled")

    /**
     * sessionTimeoutInDemoMode and shortSessionTimeout below are independent keys; both may be
     * true at once and nothing here ranks them.
     */
    val sessionTimeoutInDemoMode: Boolean
        get() = flag("session_timeout_in_demo_mode")

    val shortSessionTimeout: Boolean
        get() = flag("short_session_timeout")

    val showTouchIndicator: Boolean
        get() = flag("show_touch_indicator")

    /**
     * The key reads "use_119ongoing_orders_endpoint", with no underscore after 119.
     */
    val use119OngoingOrdersEndpoint: Boolean
        get() = flag("use_119ongoing_orders_endpoint")

    val shouldDisplayPerformanceAsPercentage: Boolean get() = flag("should_display_performance_as_percentage")

    /**
     * Stored apart from carouselCtaOverride; neither getter reads the other, so the text and its
     * switch must each be set.
     */
    val useCarouselCtaOverride: Boolean
        get() = flag("use_carousel_cta_override")

    val useCarouselSubtitleOverride: Boolean
        get() = flag("use_carousel_subtitle_override")

    val useEpiTint: Boolean
        get() = flag("use_epi_tint")

    val useLegacyLogoutUrl: Boolean
        get() = flag("use_legacy_logout_url")

    val useUncategorizedDefault: Boolean
        get() = flag("use_uncategorized_default")

    val accountMessage: Boolean
        get() = flag("account_message")

    val investmentMessage: Boolean
        get() = flag("investment_message")

    val loanMessage: Boolean
        get() = flag("loan_message")

    val transactionMessage: Boolean
        get() = flag("transaction_message")

    val showFakeInfoBanners: Boolean
        get() = flag("show_fake_info_banners")

    val showFakeInfoDialogs: Boolean
        get() = flag("show_fake_info_dialogs")

    val showFakeInfoMessages: Boolean
        get() = flag("show_fake_info_messages")

    val showFakeMessages: Boolean
        get() = flag("show_fake_messages")

    val showLoginDebugInfo: Boolean
        get() = flag("show_login_debug_info")

    val enableMovePensionDevFix: Boolean
        get() = flag("enable_move_pension_dev_fix")

    val forcePartialDataDebug: Boolean
        get() = flag("force_partial_data_debug")

    val mfeEnabled: Boolean
        get() = flag("mfe_enabled")

    val openBankIdAndMfeEnabled: Boolean
        get() = flag("open_bank_id_and_mfe_enabled")

    val isEngForceKycAllowed: Boolean
        get() = flag("is_eng_force_kyc_allowed")

    val forceTinkError: Boolean
        get() = flag("force_tink_error")

    /**
     * One of two writable switches; the setter goes through setFlag, so the new value is readable
     * at once.
     */
    var resetLogin: Boolean
        get() = flag("reset_login")
        set(value) = setFlag("reset_login", value)

    var hasKontostammdaten: Boolean
        get() = flag("has_kontostammdaten")
        set(value) = setFlag("has_kontostammdaten", value)

    val carouselCtaOverride: String?
        get() = text("carousel_cta_override")

    val carouselSubtitleOverride: String?
        get() = text("carousel_subtitle_override")

    val carouselImageUrl: String?
        get() = text("carousel_image_url")

    /**
     * Null when unset; the string is returned raw and is not parsed as a link here.
     */
    val deeplinkValue: String?
        get() = text("deeplink_value")

    /** Whether the login carousel's links open the stored [deeplinkValue] instead. */
    val deeplinkEnabled: Boolean
        get() = flag("deeplink_enabled")

    /**
     * Null when unset; read regardless of isHeaderOverrideEnabled, which is a separate key.
     */
    val headerOverride: String?
        get() = text("header_override")

    /** The login environments that a test build adds, as a JSON list (LoginEnvironmentRepository reads it). */
    val environments: String?
        get() = text("environments")

    /** The index of the chosen login environment in LoginEnvironmentRepository's list; 0 unless set. */
    var environmentIndex: Int
        get() = sharedPreferences.getInt("engineering_environment_index", 0)
        set(value) = sharedPreferences.edit().putInt("engineering_environment_index", value).apply()

    fun allowBackendLogin(): Boolean = flag("allow_backend_login")

    /** The NPS survey was answered or declined for good, so its one-liner is not offered again. */
    fun markNpsPrompted() = setFlag("nps_prompted", true)

    /**
     * Reads "force_empty_state", a different key from the "is_empty_state_forced" of
     * isEmptyStateForced; the two switches are set apart.
     */
    fun forceEmptyState(): Boolean = flag("force_empty_state")

    fun isAlternativeTaskMappingEnabled(): Boolean = flag("is_alternative_task_mapping_enabled")

    fun isBackendEnabled(): Boolean = flag("is_backend_enabled")

    fun isBackgroundSigningEnabled(): Boolean = flag("is_background_signing_enabled")

    fun isCombinedPaymentsHistoryEnabled(): Boolean = flag("is_combined_payments_history_enabled")

    fun isEmptyAccountsForced(): Boolean = flag("is_empty_accounts_forced")

    /**
     * isEmptyStateDisabled and isEmptyStateForced may both read true; nothing here decides between
     * them.
     */
    fun isEmptyStateDisabled(): Boolean = flag("is_empty_state_disabled")

    fun isEmptyStateForced(): Boolean = flag("is_empty_state_forced")

    /**
     * Separate from the isEngForceKycAllowed property: "is_eng_force_kyc_mandatory" and
     * "is_eng_force_kyc_allowed" are two keys.
     */
    fun isEngForceKycMandatory(): Boolean = flag("is_eng_force_kyc_mandatory")

    fun isFutureEventsEnabled(): Boolean = flag("is_future_events_enabled")

    fun isHeaderOverrideEnabled(): Boolean = flag("is_header_override_enabled")

    fun isLoggingEnabled(): Boolean = flag("is_logging_enabled")

    /**
     * The P27 keys join the number to the next word ("is_p27enabled", "is_p27savings_enabled"), so
     * writers must match that spelling.
     */
    fun isP27Enabled(): Boolean = flag("is_p27enabled")

    fun isP27SavingsEnabled(): Boolean = flag("is_p27savings_enabled")

    fun isP27SavingsGoalsEnabled(): Boolean = flag("is_p27savings_goals_enabled")

    fun isPaymentOrdersBffEnabled(): Boolean = flag("is_payment_orders_bff_enabled")

    /**
     * A property reading "is_savings_goal_enabled", a key apart from the one
     * isP27SavingsGoalsEnabled reads.
     */
    val isSavingsGoalEnabled: Boolean get() = flag("is_savings_goal_enabled")

    fun isComposeSettingsScreenEnabled(): Boolean = flag("is_compose_settings_screen_enabled")
    /**
     * Another name for isComposeSettingsScreenEnabled, reading the same key, so both always agree.
     */
    fun isComposeSettingsEnabled(): Boolean = isComposeSettingsScreenEnabled()
    /**
     * Its key is "background_sync", with neither the is_ prefix nor the enabled suffix of its
     * neighbours.
     */
    fun isBackgroundSyncEnabled(): Boolean = flag("background_sync")
    val suppressDemoModeDialog: Boolean get() = flag("suppress_demo_mode_dialog")

    fun isPaymentOrdersEnabled(): Boolean = flag("is_payment_orders_enabled")

    fun isPaymentProductsEnabled(): Boolean = flag("is_payment_products_enabled")

    fun isPendingAttestP27Enabled(): Boolean = flag("is_pending_attest_p27enabled")

    fun isSaasEnabled(): Boolean = flag("is_saas_enabled")

    fun isSaasSigningEnabled(): Boolean = flag("is_saas_signing_enabled")

    fun isSavingsEnabled(): Boolean = flag("is_savings_enabled")

    /**
     * A stored switch only; it does not look at backend or at the build type.
     */
    fun isTestEnvironment(): Boolean = flag("is_test_environment")

    fun isTinkExpensesEnabled(): Boolean = flag("is_tink_expenses_enabled")

    fun useNewAccounts(): Boolean = flag("use_new_accounts")

    fun useP27Overview(): Boolean = flag("use_p27overview")

    /** The environments of the login carousel's images. */
    enum class CarouselImageEnvironment(@JvmField val value: String) {
        // value holds the lower-case name; @JvmField lets Java read it as a field.
        PROD("prod"), TEST("test")
    }

    /** The environments of the sign-up service. */
    enum class SofiEnvironment {
        PROD, TEST;

        /**
         * The id is the ordinal, so PROD is 0 and TEST is 1; sofiEnvironment stores this Int, and
         * reordering or inserting constants would remap the ids already stored.
         */
        fun id(): Int = ordinal
    }

    /**
     * isProduction reads BuildConfigUtil each time, so the mode needs no instance and no stored
     * switch can change it.
     */
    companion object {
        /** Whether this build is a production build. */
        val isProduction: Boolean
            get() = BuildConfigUtil.PRODUCTION_BUILD

        /** Whether this build offers the engineering settings. */
        fun isEngineeringMode(): Boolean = !isProduction

        @JvmStatic
        fun isAvailable(): Boolean = isEngineeringMode()
    }
}
