package ml

import messages.InlineMessageContent

/** The info messages of a session, one per area; [isLoaded] once they were fetched. */
data class InfoMessages(
    val accountsMessage: InlineMessageContent? = null,
    val savingsMessage: InlineMessageContent? = null,
    val loansMessage: InlineMessageContent? = null,
    val paymentsMessage: InlineMessageContent? = null,
    var isLoaded: Boolean = false,
)
