package session

/** The backend's info message under the package the older overview presenter imports it from. */
typealias InfoMessage = messages.InlineMessageContent
