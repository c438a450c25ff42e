package messages

/** The backend's info message for one area of the app, as the P27 overview presenter names it. */
typealias InfoMessage = InlineMessageContent
