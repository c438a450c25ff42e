/*
 * Sends analytics actions and page states to the Adobe Mobile Core event hub, and echoes each sent
 * one as a log line to an optional log service. Both preference fields must be set before any
 * track call. Nothing is sent while analytics is disabled or demo mode is on. The context variants
 * and both trackEvent overloads all funnel into trackAction.
 */
package app.analytics

import android.os.Bundle
import app.prefs.DemoModePrefs
import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.MobileCore
import se.sollenia.analytics.AnalyticsLog
import se.sollenia.common.preferences.EngineeringPreferences

object AnalyticsTracker {

    /**
     * Null until assigned; while it or its handler is null, sendLogMessage does nothing.
     */
    var logService: AnalyticsLogService? = null

    /**
     * Read on every track call, so tracking before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var engineeringPreferences: EngineeringPreferences

    lateinit var demoModePreferences: DemoModePrefs

    fun sendLogMessage(log: AnalyticsLog) {
        logService?.handler?.obtainMessage()?.apply {
            // 1001 is the code LogFileWriter checks before writing the EXTRA_STRING text to its
            // file.
            arg1 = 1001
            data = Bundle().apply { putString("EXTRA_STRING", log.toString()) }
        }?.sendToTarget()
    }

    fun trackAction(action: String, data: Map<String, Any?>? = null) {
        if (engineeringPreferences.analyticsEnabled && !demoModePreferences.isDemoModeEnabled) {
            MobileCore.dispatchEvent(
                Event.Builder(
                    "Analytics Track",
                    "com.adobe.eventType.generic.track",
                    "com.adobe.eventSource.requestContent"
                ).apply {
                    // Unlike trackState, a null data map goes into the event as is rather than
                    // being replaced by an empty map.
                    setEventData(hashMapOf("action" to action, "contextdata" to data))
                }.build()
            )

            sendLogMessage(AnalyticsLog(action, "action", data))
        }
    }

    // The context argument is not added to the tracked data
    fun trackActionWithContext(action: String, context: String? = null, contextData: Map<String, Any?>) {
        // Copies contextData into a new map before tracking.
        trackAction(action, buildMap<String, Any?> { putAll(contextData) })
    }

    /** Sends [event] (of the feature [context], which is not added to the tracked data) as an action. */
    fun trackEvent(event: String, context: String?, data: Map<String, Any?>) =
        trackActionWithContext(event, context, data)

    fun trackEvent(event: String, data: Map<String, Any?>) = trackAction(event, data)

    fun trackState(page: String, data: Map<String, Any?>? = null) {
        if (engineeringPreferences.analyticsEnabled && !demoModePreferences.isDemoModeEnabled) {
            MobileCore.dispatchEvent(
                Event.Builder(
                    "Analytics Track",
                    "com.adobe.eventType.generic.track",
                    "com.adobe.eventSource.requestContent"
                ).apply {
                    setEventData(
                        hashMapOf(
                            "state" to page,
                            // Context data is always sent, empty when none was given
                            "contextdata" to (data ?: hashMapOf<String, Any?>())
                        )
                    )
                }.build()
            )

            // The log entry gets the original data, so it may be null even though the event
            // carries an empty map.
            sendLogMessage(AnalyticsLog(page, "state", data))
        }
    }

    // Sent as an action event; the context argument is not added to the tracked data
    fun trackStateWithContext(page: String, context: String? = null, contextData: Map<String, Any?>) {
        trackAction(page, buildMap<String, Any?> { putAll(contextData) })
    }

}
