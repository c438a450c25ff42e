package se.sollenia.analytics.trackers

import se.sollenia.model.mas.adapter.task.SebTask

/** Tracks the payments and transfers added to the bunt from the payment form. */
object TaskTracker {
    @JvmStatic
    fun trackTaskAdded(task: SebTask, canQuickSign: Boolean, hasTasksPendingSigning: Boolean) =
        AnalyticsTracker.trackEvent(
            "Task Added", "payment",
            mapOf("receiverType" to task.receiver?.type?.name, "canQuickSign" to canQuickSign, "pendingSigning" to hasTasksPendingSigning),
        )
}
