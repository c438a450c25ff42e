package se.sollenia.analytics.trackers

/** Analytics of the liquidity diagram. */
object LiquidityDiagramAnalytics {
    /** The screen that the diagram was opened from. */
    enum class AccessPoint {
        OVERVIEW,
        DETAILS,
    }
}
