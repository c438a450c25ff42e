package se.sollenia.common.util

/**
 * What this build of the app is: the youth app, a release build for production. The flags under
 * several names mean the same thing for the code that reads them.
 */
object BuildConfigUtil {
    /** The customer group an app build serves. */
    enum class Flavor {
        PRIVATE, COMPANY, YOUTH;

        companion object {
            @JvmStatic
            fun current(): Flavor = YOUTH
        }
    }

    const val DEBUG = false
    const val isDebug = DEBUG
    const val isDebugBuild = DEBUG
    const val DEBUG_FEATURES = DEBUG
    const val isRelease = !DEBUG
    const val isReleaseBuild = !DEBUG
    const val PRODUCTION_BUILD = true
    const val isProdBuild = PRODUCTION_BUILD
    const val isPreviewBuild = false
    const val isStaging = false
    const val isTest = false
    const val isRemoteTestonline = false
    const val isDemoBuild = false

    const val BUILD_UNGDOM = true
    const val isYouthApp = BUILD_UNGDOM
    const val isYouthBuild = BUILD_UNGDOM
    const val BUILD_IKF = false
    const val isSubscription = false

    const val isTinkEnabled = true
    const val isGuidesEnabled = true
    const val isPersonalisedContentDisabled = false
    const val alwaysLocked = false
    const val hideTransactionIcons = false
    const val hidesTransactionIcons = hideTransactionIcons
    const val savingsActionsEnabled = true
    const val showAccountBadges = true
    const val showBadges = showAccountBadges
    const val showBackButton = true
    const val showSavingGoals = true
    const val showSavingsGoal = showSavingGoals
    const val showSavingGoalProgress = showSavingGoals
    const val showSavingsProgress = showSavingGoals
    const val showYouthIcons = BUILD_UNGDOM

    const val appVersion = "1.0"

    @JvmStatic
    fun getAppVersion(): String = appVersion

    /** The app's name in the links that lead back into it. */
    @JvmStatic
    fun getAppName(): String = "ungdom"
}
