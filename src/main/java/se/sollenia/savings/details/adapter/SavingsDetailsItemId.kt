package se.sollenia.savings.details.adapter

/** The fixed ids of the savings details rows that stand once in a list. */
enum class SavingsDetailsItemId {
    EMPTY_HOLDINGS,
    TRANSFER_ACTION,
    FUNDS_TITLE,
    SECURITY_TITLE;

    val id: Int get() = ordinal
}
