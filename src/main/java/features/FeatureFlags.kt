package features

import analytics.SessionSource
import ml.InfoMessages

/**
 * Reads the info messages that the backend has for the session's screens (accounts, savings,
 * loans, payments), which the overviews show at their top.
 */
class FeatureFlags(private val sessionSource: SessionSource) {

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
