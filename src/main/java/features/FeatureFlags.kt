package features

import analytics.SessionSource
import config.AppConfig
import ml.InfoMessages

/**
 * Reads the info messages that the backend has for the session's screens (accounts, savings,
 * loans, payments), which the overviews show at their top. The graph hands them on as the app's
 * configuration too (the savings repository's AppConfig), over the backend's base URL.
 */
class FeatureFlags(private val sessionSource: SessionSource) : AppConfig(se.sollenia.network.di.BaseUrlProvider) {

    init {
        instance = this
    }

    /** The session's info messages, or null when the backend has none. */
    suspend fun getInfoMessages(): InfoMessages? = sessionSource.getInfoMessages()

    companion object {
        @Volatile
        private var instance: FeatureFlags? = null

        /** The one the graph built last; null until it builds one. */
        @JvmStatic
        fun getInstance(): FeatureFlags? = instance
    }
}
