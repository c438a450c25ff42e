package se.sollenia.model.mas2.api

/**
 * An upcoming event of an account that is not yet a planned transfer.
 */
class TemporaryUpcomingTransaction
