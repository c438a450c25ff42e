package items

import se.sollenia.common.ui.inlinemessage.InlineMessage

/** The overview's inline messages (errors, company and backend messages), shown together at the top. */
data class InlineMessageResult(val messages: List<InlineMessage>) : AlertItem
