package messages

/**
 * A change of the read status of secure messages: the messages and whether they become read.
 */
class SignatureRequest(val messageIds: List<String>, val isRead: Boolean)
