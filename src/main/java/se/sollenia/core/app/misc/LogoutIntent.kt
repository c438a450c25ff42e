package se.sollenia.core.app.misc

import android.content.Intent

/**
 * Logout intent that is considered equal to any other intent.
 */
class LogoutIntent : Intent() {
    /**
     * Returning true makes this intent match any other intent in filter comparisons.
     */
    override fun filterEquals(other: Intent) = true
}
