package app.accountformat

import android.content.Context
import java.math.BigDecimal
import se.sollenia.model.mas.adapter.model.AccountCategory
import se.sollenia.model.mas.adapter.model.ForceKyc

/**
 * What this build and environment offer: the facts about the app and device that EnvironmentInfo
 * gives, and the feature switches that the screens and repositories ask. A switch is on unless
 * noted.
 */
abstract class FeatureController(protected val context: Context) {

    abstract val appVersion: String
    abstract val ebbaCode: String
    abstract val customerSegment: String
    abstract val environment: String
    abstract val isNotStaging: Boolean
    abstract val isSmeVariant: Boolean
    abstract val isDemoModeEnabled: Boolean
    abstract val forceKyc: ForceKyc?

    abstract fun resetState()
    abstract fun getBalance(accountId: String): BigDecimal?
    abstract fun getLanguage2(): String
    abstract fun getManufacturer(): String
    abstract fun getOsVersion(): String
    abstract fun isSmeBuild(): Boolean
    abstract fun isSmeWithDebugFlag(): Boolean
    abstract fun isDebugWithCoroutineCheck(): Boolean
    abstract fun isEngineeringOverrideEnabled(): Boolean
    abstract fun isCustomFlagOneEnabled(): Boolean
    abstract fun isCustomFlagTwoEnabled(): Boolean
    abstract fun isCustomFlagThreeEnabled(): Boolean
    abstract fun isNotStagingAllowed(): Boolean
    abstract fun isBackendLoginAllowed(): Boolean
    abstract fun clearLocalState()
    abstract fun onSessionEnd()
    abstract fun getAccountCategories(): ArrayList<AccountCategory>

    /**
     * The quick-refresh switch, off: connections keep their refresh cooldown, and a cleared payment
     * form leaves the stored future events alone.
     */
    open fun isEnabled(): Boolean = false

    /** Whether the session's info messages are fetched and shown. */
    open fun isInfoMessagesEnabled(): Boolean = true

    /** Whether stored future events are cleared when the payments overview asks. */
    open fun isClearFutureEnabled(): Boolean = true

    /** Whether a user who logged in with a Digipass may manage connected banks. */
    open fun isDigipassEnabled(): Boolean = true

    /** Whether a user who logged in with a Digipass may add connected banks. */
    open fun isAggregationWithDigipassEnabled(): Boolean = true

    /** Whether the session timeout that the server gives is used rather than the fixed one. */
    open fun isServerSessionTimeoutEnabled(): Boolean = true

    /** Whether the remembered login type is forgotten when the session is reset. */
    open fun isLoginTypeResetEnabled(): Boolean = true
}
