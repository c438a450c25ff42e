package se.sollenia.analytics.trackers

import bunt.Bunt
import se.sollenia.model.mas.adapter.task.MasFile

/** Tracks the shown receipts of signed bunts. */
object BuntTracker {

    /** Reports a receipt of [bunt]'s kind (its class), shown against [environment]. */
    @JvmStatic
    fun trackReceipt(bunt: Bunt, environment: String) =
        AnalyticsTracker.trackAction("bunt-receipt", "bunt", mapOf("type" to bunt.javaClass.simpleName, "environment" to environment))
}

/** Tracks the files of bunts that are opened. */
object BuntAnalyticsTracker {

    /** Reports [event] (whose list the file was opened from) with the file's type. */
    @JvmStatic
    fun trackFile(file: MasFile, event: String) =
        AnalyticsTracker.trackEvent(event, "bunt", mapOf("type" to file.fileType.name))
}
