package se.sollenia.analytics.trackers

/** Analytics of signing: a signing started with [method] (bankid or digipass) from the screen [via]. */
object SignAnalytics {
    @JvmStatic
    fun trackSigningStarted(method: String, via: String) =
        AnalyticsTracker.trackEvent("Signing Started", "signing", mapOf("method" to method, "via" to via))
}
