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

    // The same fields under the names the overview presenters and their item factories read.
    val message: String? get() = shortMessage
    val text: String? get() = shortMessage
    val body: String? get() = shortMessage
    val contentText: String? get() = shortMessage
    val titleText: String? get() = title
    val buttonLabel: String? get() = buttonTitle
    val linkText: String? get() = buttonTitle
    val url: String? get() = buttonUrl
    val link: String? get() = buttonUrl
    val denyText: String? get() = buttonUrl
    fun messageType(): MasInfoMessageType? = type
}
