package messages

import se.sollenia.model.mas.adapter.model.MasInfoMessageType

/**
 * An info message from the backend's application content (accounts, savings, loans, payments),
 * shown as an inline message; SessionRepository fills it field by field.
 */
class InlineMessageContent {
    var type: MasInfoMessageType? = null
    var title: String? = null
    var shortMessage: String? = null
    var longMessage: String? = null
    var buttonTitle: String? = null
    var buttonUrl: String? = null
}
