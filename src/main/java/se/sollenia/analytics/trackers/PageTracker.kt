package se.sollenia.analytics.trackers

/** Page views of content that is shown inside a screen (web pages, personalised cards). */
object PageTracker {
    /** Sends that [page] is shown, with where it was opened from ([origin]) when that is known. */
    @JvmStatic
    fun trackPageWithOptions(page: String, origin: String?) =
        AnalyticsTracker.trackScreen(page, origin?.let { mapOf("origin" to it) })

    /** Sends that the card [title] is shown in the tab [segment]. */
    @JvmStatic
    fun track(segment: Segment, title: String) =
        AnalyticsTracker.trackScreen(title, mapOf("tab-type" to Segment.tabType(segment)))
}
