package se.sollenia.analytics.trackers

/**
 * Analytics of quick transfers between the user's own accounts: how the transfer was started, and
 * the transfer sent.
 */
object QuickTransferAnalytics {
    /** How the quick transfer was started. */
    enum class InitMethod {
        DRAGGED,
        TAPPED,
        CONTEXT_MENU,
        PRIMARY_ACTION,
        SECONDARY_ACTION,
    }

    /** The screen part that the quick transfer was started from. */
    enum class Origin {
        MONEY_PILES,
        CONTEXT_MENU_ACCOUNT,
        PRIMARY_ACTION_ACCOUNTS,
        SECONDARY_ACTION_SAVINGS,
    }

    /** Sends that a quick transfer was opened: how, its whole [amount], and the money [pile] that amount is (0: none). */
    @JvmStatic
    fun trackOpened(amount: Int, initMethod: InitMethod, pile: Int) =
        AnalyticsTracker.trackEvent(
            "QUICK_TRANSFER_OPENED",
            "quick-transfer",
            mapOf("init method" to initMethod.name.lowercase(), "amount" to amount, "pile" to pile),
        )

    /** Sends that a transfer was sent: with a message or not, its origin, and its whole [amount]. */
    @JvmStatic
    fun trackTransferSent(hasMessage: Boolean, origin: Origin, isRestricted: Boolean, amount: Int) =
        AnalyticsTracker.trackEvent(
            "QUICK_TRANSFER_SENT",
            "quick-transfer",
            mapOf(
                "message" to hasMessage,
                "origin" to origin.name.lowercase(),
                "restricted" to isRestricted,
                "amount" to amount,
            ),
        )
}
