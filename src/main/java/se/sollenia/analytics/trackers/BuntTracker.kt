package se.sollenia.analytics.trackers

import bunt.Bunt

/** Tracks the shown receipts of signed bunts. */
object BuntTracker {

    /** Reports a receipt of [bunt]'s kind (its class), shown against [environment]. */
    @JvmStatic
    fun trackReceipt(bunt: Bunt, environment: String) =
        AnalyticsTracker.trackAction("bunt-receipt", "bunt", mapOf("type" to bunt.javaClass.simpleName, "environment" to environment))
}
