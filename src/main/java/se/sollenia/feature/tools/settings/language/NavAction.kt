/*
 * Navigation commands queued by the view model. Each LoggedOut gets a fresh id, while Restart has
 * one id that is shared.
 */
package se.sollenia.feature.tools.settings.language

import java.util.UUID

sealed class NavAction {
    val actionId = UUID.randomUUID().toString()

    class LoggedOut : NavAction() {
        val message = "Logged out after language change"
    }

    object Restart : NavAction()
}
