package se.sollenia.model.mas2.api

/**
 * The holdings of a fund account, as the fund holdings repository caches them per account number.
 */
class MasFundAccountContent
