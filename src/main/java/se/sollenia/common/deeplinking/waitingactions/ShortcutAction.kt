package se.sollenia.common.deeplinking.waitingactions

/** A launcher shortcut, named by its [Id] in the "shortcut_action" extra. */
sealed class ShortcutAction(val id: Id) : WaitingAction {
    enum class Id { SCAN, LOGIN }
}
