package se.sollenia.analytics.trackers

/**
 * Analytics of transaction categorization (the Tink insights): where the categorization was
 * started from, and which category the user chose.
 */
object TinkAnalytics {
    /**
     * Where the categorization at hand was started: "quick" (a list's quick action), "detailed"
     * (a details screen), "search" or "account"; sent with each categorization event.
     */
    @JvmStatic
    var source: String? = null

    /** Sends the choice made in the categorizer: a category's tracking name, "same" or "nothing". */
    @JvmStatic
    fun trackCategorization(category: String) =
        AnalyticsTracker.trackEvent("TRANSACTION_CATEGORIZED", "tink", mapOf("category" to category, "source" to source))

    /** Sends a change of an insights setting: [key] and its new [value]. */
    @JvmStatic
    fun trackEvent(event: String, key: String, value: String) =
        AnalyticsTracker.trackEvent(event, "tink", mapOf(key to value))
}
