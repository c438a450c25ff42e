package se.sollenia.model.mas.adapter

/**
 * Holds only the Launcher and Canceller node types; no state.
 */
object TaskAdapter {
    class Launcher : ChildContainerNode()

    class Canceller : LinkedBridgeNode()
}
