package se.sollenia.analytics.trackers

/**
 * Analytics of the personalised content (promotion) cards on the overview and explore screens.
 */
object PersonalisedContentActionsAnalytics {
    /** The screen section that shows the card. */
    enum class PromotionPageSection(val value: String) {
        LoansOverviewSegment("loans-overview"),
        LoansExploreSegment("loans-explore"),
        SavingsOverviewSegment("savings-overview"),
        SavingsExploreSegment("savings-explore"),
    }

    /** Sends that the card [title] at [position] of [section] was clicked. */
    @JvmStatic
    fun trackClick(title: String, body: String, section: PromotionPageSection, position: String) =
        track("PROMOTION_CARD_CLICKED", title, body, section, position)

    /** Sends that the card [title] at [position] of [section] was viewed (opened). */
    @JvmStatic
    fun trackView(title: String, body: String, section: PromotionPageSection, position: String) =
        track("PROMOTION_CARD_VIEWED", title, body, section, position)

    private fun track(event: String, title: String, body: String, section: PromotionPageSection, position: String) =
        AnalyticsTracker.trackEvent(
            event,
            "personalised-content",
            mapOf("title" to title, "body" to body, "section" to section.value, "position" to position),
        )
}
