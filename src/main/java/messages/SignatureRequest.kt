package messages

/**
 * A change of the read status of secure messages: the messages and the status they get.
 */
class SignatureRequest(val messageIds: List<String>, val status: String)
