package se.sollenia.analytics.trackers

import app.analytics.AnalyticsTracker as Analytics
import se.sollenia.common.preferences.EngineeringPreferences

/**
 * The screens' and features' analytics: events are sent as actions, screens as states, through
 * the app's tracker (which sends nothing while analytics is off or in demo mode).
 */
object AnalyticsTracker {
    /** The engineering settings that the app's tracker reads (analytics on or off). */
    var engineeringPreferences: EngineeringPreferences by Analytics::engineeringPreferences

    /** The events that are sent once per run, by key. */
    @JvmField
    val trackedEvents: MutableSet<String> = HashSet()

    /** Sends [event] of the feature [context] with its [properties]. */
    @JvmStatic
    fun trackEvent(event: String, context: String?, properties: Map<String, Any?>) =
        Analytics.trackActionWithContext(event, context, properties)

    @JvmStatic
    fun track(event: String, context: String?, properties: Map<String, Any?> = emptyMap()) = trackEvent(event, context, properties)

    @JvmStatic
    fun trackAction(event: String, context: String?, properties: Map<String, Any?>) = trackEvent(event, context, properties)

    @JvmStatic
    fun trackActionWithContext(event: String, context: String?, properties: Map<String, Any?>) =
        trackEvent(event, context, properties)

    @JvmStatic
    fun trackSort(event: String, context: String?, properties: Map<String, Any?>) = trackEvent(event, context, properties)

    /** Sends that the screen [page] is shown. */
    @JvmStatic
    fun track(page: String) = Analytics.trackState(page)

    @JvmStatic
    fun trackView(page: String) = track(page)

    @JvmStatic
    fun trackView(page: String, data: Map<String, Any?>?) = trackScreen(page, data)

    @JvmStatic
    fun trackScreen(page: String, data: Map<String, Any?>? = null) = Analytics.trackState(page, data)

    @JvmStatic
    fun trackPage(page: String, data: Map<String, Any?>?) = trackScreen(page, data)

    /** Sends that the screen [page] of the feature [context] is shown. */
    @JvmStatic
    fun trackScreen(page: String, context: String?, data: Map<String, Any?>?) =
        Analytics.trackStateWithContext(page, context, data.orEmpty())

    @JvmStatic
    fun trackPageView(page: String, context: String?, data: Map<String, Any?>?) = trackScreen(page, context, data)

    @JvmStatic
    fun trackStateWithContext(page: String, context: String?, data: Map<String, Any?>) = trackScreen(page, context, data)

    object Timing {
        /** The time since [startTime] (in milliseconds) as a bucket. */
        @JvmStatic
        fun formatInterval(startTime: Long): String = AnalyticsTrackers.Interval.since(startTime)
    }

    object Intervals {
        @JvmStatic
        fun intervalSince(startTime: Long): String = AnalyticsTrackers.Interval.since(startTime)
    }
}

/** Sends the action [action] with its [data]. */
fun trackAction(action: String, data: Map<String, Any?>?) = Analytics.trackAction(action, data)

/** Sends that the screen [page] is shown, with its [data]. */
fun trackScreen(page: String, data: Map<String, Any?>?) = AnalyticsTracker.trackScreen(page, data)

/** Sends that the screen [page] of the feature [context] is shown. */
fun track(page: String, context: String?) = AnalyticsTracker.trackScreen(page, context, null)

/** The SEB id screens' name for the tracker. */
typealias ViewTracker = AnalyticsTracker

/** The savings explore screen's name for the tracker. */
typealias ScreenViewTracker = AnalyticsTracker
