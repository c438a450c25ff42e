package se.sollenia.analytics.trackers

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

/**
 * Analytics of trading funds and securities: the kind of holding, the action and where trading
 * was opened from travel with the trading screens; the web view's failures are reported here.
 */
object TradingAnalytics {
    enum class Type {
        FUND,
        SECURITY;

        fun label(): String = name.lowercase()
    }

    enum class TradingAction {
        BUY,
        SELL,
    }

    enum class Origin {
        SAVINGS_OVERVIEW,
    }

    @JvmStatic
    fun trackEvent(event: String, properties: Map<String, Any?>?) =
        AnalyticsTracker.trackEvent(event, "trading", properties.orEmpty())

    /**
     * Sends that the trading page failed to load: the time since [loadStartTime], the failed
     * address, the error's code and text (or the HTTP status of [errorResponse]) and the [type].
     */
    @JvmStatic
    fun trackWebViewError(
        event: String,
        loadStartTime: Long,
        request: WebResourceRequest?,
        error: WebResourceError?,
        errorResponse: WebResourceResponse?,
        type: Type,
    ) = trackEvent(
        event,
        mapOf(
            "interval" to AnalyticsTrackers.Interval.since(loadStartTime),
            "url" to request?.url?.toString(),
            "error" to (error?.let { "${it.errorCode} ${it.description}" } ?: errorResponse?.statusCode?.toString()),
            "type" to type.label(),
        ),
    )
}
