package se.sollenia.analytics.trackers

/** Tracks the step-up (one-time code) dialog that a signing at too low a login level shows. */
object StepUpTracker {
    /** Reports the dialog shown to a user logged in by [loginType], from [via] (the screen). */
    @JvmStatic
    fun trackStepUpShown(loginType: String, via: String) =
        AnalyticsTracker.trackEvent("Step Up Shown", "signing", mapOf("loginType" to loginType, "via" to via))

    @JvmStatic
    fun track(loginType: String, via: String) = trackStepUpShown(loginType, via)

    @JvmStatic
    fun trackStepUp(loginType: String, via: String) = trackStepUpShown(loginType, via)
}

/** The P27 payment screen's name for [StepUpTracker]. */
typealias OtpTracker = StepUpTracker

/** The bunt list's and the send screen's names for [StepUpTracker] (both show the step-up dialog). */
typealias LoginTracker = StepUpTracker

typealias LoginTypeTracker = StepUpTracker
