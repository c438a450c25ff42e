package se.sollenia.analytics.trackers

/**
 * The app's business segments (its tabs), as analytics names them in the "tab-type" property.
 */
enum class Segment {
    ACCOUNTS,
    SAVINGS,
    LOANS;

    companion object {
        /** The "tab-type" value of [segment]: its name in lower case, such as "loans". */
        @JvmStatic
        fun tabType(segment: Segment): String = segment.name.lowercase()
    }
}
