package se.sollenia.analytics

/**
 * One tracked action or state, as a line of the analytics log.
 */
data class AnalyticsLog(val name: String, val type: String, val data: Map<String, Any?>?)
