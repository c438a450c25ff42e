package module

/** The similar-transactions screen's name for the provider of the app's accounts repository (a LazyRepository). */
typealias TransactionDetailsModule = app.di.accounts2.AccountsRepositoryProvider
