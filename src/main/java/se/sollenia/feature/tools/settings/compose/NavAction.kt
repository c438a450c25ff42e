package se.sollenia.feature.tools.settings.compose

import java.util.UUID

/**
 * A screen the settings ask the fragment to open, or the restart they ask for. Each action is a
 * single object, so posting one twice queues the same id twice.
 */
sealed class NavAction {
    val id: String = UUID.randomUUID().toString()

    object Notifications : NavAction()

    object Language : NavAction()

    object Theme : NavAction()

    object Tink : NavAction()

    object AmountType : NavAction()

    object ClearChart : NavAction()

    object Restart : NavAction()
}
