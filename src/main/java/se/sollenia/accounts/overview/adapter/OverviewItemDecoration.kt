package se.sollenia.accounts.overview.adapter

/**
 * The overview's nested row lists (account sections, upcoming transactions) divide their rows as
 * the account info list does: inset dividers between rows, none under the last.
 */
typealias OverviewItemDecoration = se.sollenia.accountinfo.AccountDividerDecoration
