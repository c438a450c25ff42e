package se.sollenia.lib.domain.session

/** The overview screens whose session info message is shown and dismissed on its own. */
enum class SessionMessageType {
    ACCOUNTS,
    SAVINGS,
    LOANS,
    PAYMENTS,
}
