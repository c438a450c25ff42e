package se.sollenia.analytics.trackers

/**
 * The feature trackers; [tracker] and the calls here send through [AnalyticsTracker].
 */
interface AnalyticsTrackers {
    /** The tracker under the name the feature screens use. */
    object AnalyticsTracker {
        @JvmStatic
        fun trackEvent(event: String, context: String?, properties: Map<String, Any?>) =
            se.sollenia.analytics.trackers.AnalyticsTracker.trackEvent(event, context, properties)

        @JvmStatic
        fun track(event: String, context: String?, properties: Map<String, Any?>) = trackEvent(event, context, properties)

        /** [event] with the properties [pairs] gives, in no context. */
        @JvmStatic
        fun track(event: String, vararg pairs: Pair<String, Any?>) = trackEvent(event, null, mapOf(*pairs))

        @JvmStatic
        fun trackEvent(event: String, vararg pairs: Pair<String, Any?>) = track(event, *pairs)

        @JvmStatic
        fun trackAction(event: String, context: String?, properties: Map<String, Any?>) = trackEvent(event, context, properties)

        @JvmStatic
        fun trackSort(event: String, context: String?, properties: Map<String, Any?>) = trackEvent(event, context, properties)

        @JvmStatic
        fun trackSofiAction(event: String, context: String?, properties: Map<String, Any?>) = trackEvent(event, context, properties)
    }

    object Interval {
        /**
         * The whole seconds since [startTime] (in milliseconds) as a bucket: "0-20 sec", "20 sec-2 min"
         * (up to 120) or "2+ min".
         */
        @JvmStatic
        fun since(startTime: Long): String {
            val seconds = (System.currentTimeMillis() - startTime) / 1000
            return when {
                seconds in 0..20 -> "0-20 sec"
                seconds in 21..120 -> "20 sec-2 min"
                else -> "2+ min"
            }
        }
    }

    companion object {
        @JvmField
        val tracker = se.sollenia.analytics.trackers.AnalyticsTracker

        /** The events that are sent once per run, by key. */
        @JvmField
        val trackedOnce: MutableSet<String> = se.sollenia.analytics.trackers.AnalyticsTracker.trackedEvents

        @JvmStatic
        fun trackEvent(event: String, context: String? = null, properties: Map<String, Any?> = emptyMap()) =
            tracker.trackEvent(event, context, properties)

        @JvmStatic
        fun track(event: String, context: String?, properties: Map<String, Any?>) = trackEvent(event, context, properties)

        /** [event] with the properties [pairs] gives, in no context. */
        @JvmStatic
        fun track(event: String, vararg pairs: Pair<String, Any?>) = AnalyticsTracker.track(event, *pairs)

        /** The same, under the name the holding web view calls. */
        @JvmStatic
        fun trackEvent(event: String, vararg pairs: Pair<String, Any?>) = AnalyticsTracker.track(event, *pairs)

        @JvmStatic
        fun logEvent(event: String, context: String?, properties: Map<String, Any?>) = trackEvent(event, context, properties)

        @JvmStatic
        fun trackError(event: String, eventDescription: String?, details: Map<String, Any?>) =
            trackEvent(event, eventDescription, details)

        @JvmStatic
        fun trackScreen(page: String, data: Map<String, Any?>?) = tracker.trackScreen(page, data)

        @JvmStatic
        fun trackScreenView(page: String, context: String?, data: Map<String, Any?>?) = tracker.trackScreen(page, context, data)
    }
}
