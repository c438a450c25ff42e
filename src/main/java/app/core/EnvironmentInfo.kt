/*
 * Answers environment and feature questions for the app: build flavour, backend, device, locale,
 * demo balances and engineering switches. Most answers come straight from BuildConfigUtil flags,
 * DemoMode, or the preference objects taken from the application's AppComponent at construction.
 * The companion builds one shared instance lazily from appContext, so appContext must be set
 * before getInstance or the companion's engineeringPreferences is read. Several overrides return
 * constants or do nothing.
 */
package app.core

import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.di.AppComponent
import app.util.DemoMode
import app.accountformat.FeatureController
import java.math.BigDecimal
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.internal.AppHelpers
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.model.AccountCategory
import se.sollenia.model.mas.adapter.model.ForceKyc
import se.sollenia.model.mas.api.MasBackend

class EnvironmentInfo : FeatureController {
    private val sebPreferences: SebPreferences
    val engineeringPreferences: EngineeringPreferences

    /**
     * Both preference objects come from the same component, and the cast throws if that component
     * is not an AppComponent.
     */
    constructor(context: Context) : super(context) {
        sebPreferences = (BaseApplication.getComponentFrom(context) as AppComponent).getSebPreferences()
        engineeringPreferences =
            (BaseApplication.getComponentFrom(context) as AppComponent).getEngineeringPreferences()
    }

    /** The customer of the latest login as its settings hold it (customerType), as the payment form reads it. */
    val customer: SebPreferences get() = sebPreferences

    override fun resetState() {}

    // Keeps only the numeric part of the version and pads it to three components
    override val appVersion: String
        get() = "3.1.3".replace(("[^0-9" + Pattern.quote(".") + "].*").toRegex(), "").split(
            "\\.".toRegex()
        ).dropLastWhile { it.isEmpty() }.toTypedArray().toList().let {
            // "3.1.3" holds nothing but digits and dots, so the regex removes nothing and the
            // split gives 3, 1, 3. The loop pads only shorter lists, so "3.1" would become 3, 1,
            // 0, and the result here is "3.1.3".
            ArrayList(it).apply {
                while (size < 3) {
                    add("0")
                }
            }
        }.run {
            // subList keeps only the first three parts, so a version with more components is cut
            // to three.
            TextUtils.join(".", subList(0, 3))
        }

    override fun getBalance(accountId: String): BigDecimal? {
        // Outside demo mode every account reads as zero. In demo mode an unknown id or a missing
        // balance table also gives zero, so this never returns null.
        return if (DemoMode.isEnabled()) (DemoMode.balances?.get(accountId) ?: BigDecimal.ZERO) else BigDecimal.ZERO
    }

    /**
     * IKF takes precedence over UNGDOM, and a build with neither flag gets the empty string.
     */
    override val ebbaCode: String
        get() = if (BuildConfigUtil.BUILD_IKF) "EBBA_IKF_15" else if (BuildConfigUtil.BUILD_UNGDOM) "EBBA_UNG_30" else ""
    override val customerSegment: String
        get() = if (BuildConfigUtil.BUILD_IKF) "sme" else ""
    /**
     * Compared by identity with the production backend; every other backend counts as dev.
     */
    override val environment: String
        get() = if (engineeringPreferences.backend === MasBackend.production) "prodv3" else "devv3"

    override fun getLanguage2(): String {
        val language = Locale.getDefault().language
        // Every locale other than Swedish falls back to English, so "de" gives "en".
        return if (language.startsWith("sv")) "sv" else "en"
    }

    override fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    override fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    override val isNotStaging: Boolean
        get() = !BuildConfigUtil.BUILD_UNGDOM

    override fun isSmeBuild(): Boolean {
        return BuildConfigUtil.BUILD_IKF
    }

    override val isSmeVariant: Boolean
        get() = BuildConfigUtil.BUILD_IKF

    override fun isSmeWithDebugFlag(): Boolean {
        return BuildConfigUtil.BUILD_IKF
    }

    override val isDemoModeEnabled: Boolean
        get() = DemoMode.isEnabled()

    override fun isDebugWithCoroutineCheck(): Boolean {
        return BuildConfigUtil.DEBUG_FEATURES && AppHelpers.demoMode
    }

    override fun isEngineeringOverrideEnabled(): Boolean {
        return engineeringPreferences.ENG_OVERRIDE
    }

    override fun isCustomFlagOneEnabled(): Boolean {
        // The three custom flags are always false in production builds, whatever the preference
        // holds.
        return !BuildConfigUtil.PRODUCTION_BUILD && engineeringPreferences.ENG_CUSTOM_FLAG_1
    }

    override fun isCustomFlagTwoEnabled(): Boolean {
        return !BuildConfigUtil.PRODUCTION_BUILD && engineeringPreferences.ENG_CUSTOM_FLAG_2
    }

    override fun isCustomFlagThreeEnabled(): Boolean {
        return !BuildConfigUtil.PRODUCTION_BUILD && engineeringPreferences.ENG_CUSTOM_FLAG_3
    }

    override fun isNotStagingAllowed(): Boolean {
        return !BuildConfigUtil.BUILD_UNGDOM
    }

    override fun isBackendLoginAllowed(): Boolean {
        return engineeringPreferences.allowBackendLogin()
    }

    override fun clearLocalState() {}
    override fun onSessionEnd() {}

    override fun getAccountCategories(): ArrayList<AccountCategory> {
        val categories = ArrayList<AccountCategory>()
        val categories_enabled = booleanArrayOf(
            engineeringPreferences.ENG_CATEGORY_ACCOUNTS_CARDS,
            engineeringPreferences.ENG_CATEGORY_SAVINGS,
            engineeringPreferences.ENG_CATEGORY_LOANS
        )
        // Categories are added in a fixed order: accounts and cards, then savings, then loans,
        // each only when its engineering switch is on.
        if (categories_enabled[0]) categories.add(AccountCategory.accountsAndCreditCards)
        if (categories_enabled[1]) categories.add(AccountCategory.savings)
        if (categories_enabled[2]) categories.add(AccountCategory.loans)
        // With all three switches off, the result is a fresh empty list.
        return if (categories.size <= 0) ArrayList() else categories
    }

    /**
     * Production builds and non-IKF builds always get no. Otherwise the mandatory flag wins, the
     * allowed flag gives optional, and neither flag gives no.
     */
    override val forceKyc: ForceKyc?
        get() = if (BuildConfigUtil.PRODUCTION_BUILD || !BuildConfigUtil.BUILD_IKF) ForceKyc.no else if (engineeringPreferences.isEngForceKycMandatory()) ForceKyc.mandatory else if (engineeringPreferences.isEngForceKycAllowed) ForceKyc.optional else ForceKyc.no

    companion object {
        /**
         * Cached shared instance that getInstance fills on first use; Java code sees it as a plain
         * field.
         */
        @JvmField
        var instance: EnvironmentInfo? = null

        /** Set by the application when it starts; the shared instance is built from it. */
        lateinit var appContext: Context

        /** The shared instance, built from [appContext] on first use. */
        @JvmStatic
        fun getInstance(): EnvironmentInfo = instance ?: EnvironmentInfo(checkNotNull(appContext)).also { instance = it }

        /** The shared instance's engineering preferences. */
        val engineeringPreferences: EngineeringPreferences get() = getInstance().engineeringPreferences
    }
}
