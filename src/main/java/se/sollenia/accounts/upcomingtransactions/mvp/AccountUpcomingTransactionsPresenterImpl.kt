package se.sollenia.accounts.upcomingtransactions.mvp

/**
 * The upcoming transactions presenter of one account's list (TransactionDetailsProvider case 6): the
 * list presenter over the account's model.
 */
class AccountUpcomingTransactionsPresenterImpl(model: UpcomingTransactionsDataSource) : UpcomingTransactionsPresenterImpl(model)
