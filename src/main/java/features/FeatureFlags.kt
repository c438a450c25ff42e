package features

import analytics.SessionSource
import ml.InfoMessages

/**
 * Reads the info messages that the backend has for the session's screens (accounts, savings,
 * loans, payments), which the overviews show at their top.
 */
class FeatureFlags(private val sessionSource: SessionSource) {

    /** The session's info messages, or null when the backend has none. */
    suspend fun getInfoMessages(): InfoMessages? = sessionSource.getInfoMessages()
}
