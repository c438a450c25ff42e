package alrolia

import se.sollenia.core.app.alrolia.singlethread.adapters.MessageState

/** A message as the thread screen lists it, with whether it starts collapsed or expanded. */
data class MessageItem(val message: ThreadMessage, val state: MessageState) {
    /** The read-marking step's name for [message]. */
    val thread: ThreadMessage get() = message
}
