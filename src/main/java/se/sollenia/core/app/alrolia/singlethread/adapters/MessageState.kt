/*
 * Collapsed or expanded display state that the thread presenter gives each message item.
 */
package se.sollenia.core.app.alrolia.singlethread.adapters

enum class MessageState {
    COLLAPSED,

    EXPANDED,
}
