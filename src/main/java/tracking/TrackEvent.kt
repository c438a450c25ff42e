package tracking

import app.analytics.AnalyticsTracker

/** Sends the action [event] with its [data] through the app's tracker. */
fun trackEvent(event: String, data: Map<String, Any?>) = AnalyticsTracker.trackEvent(event, data)
