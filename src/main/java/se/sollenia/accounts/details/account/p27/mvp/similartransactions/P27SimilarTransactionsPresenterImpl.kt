package se.sollenia.accounts.details.account.p27.mvp.similartransactions

/**
 * The P27 similar-transactions model that PresenterFactory id 2 casts its source to. No screen
 * requests this case yet (P27SimilarTransactionsFragment reads the accounts use case itself), so
 * nothing implements it and no member is read from it.
 */
interface P27SimilarTransactionsModel

/**
 * The P27 similar-transactions presenter that PresenterFactory builds (id 2): only what the
 * factory passes. No screen requests this case yet, so no member is called on it.
 */
class P27SimilarTransactionsPresenterImpl(val model: P27SimilarTransactionsModel)
