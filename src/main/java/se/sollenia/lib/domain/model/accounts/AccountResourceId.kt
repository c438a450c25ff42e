package se.sollenia.lib.domain.model.accounts

/**
 * An account's id in the accounts API, used as the key of the per-account caches.
 */
data class AccountResourceId(val accountId: String) {
    companion object {
        /**
         * The id as it may go into a log: all but its last four characters masked.
         */
        fun toLogString(accountId: String): String =
            "*".repeat((accountId.length - 4).coerceAtLeast(0)) + accountId.takeLast(4)
    }
}
