package cards

/** The session's card use cases: the account use cases hold them (account cards, accounts and cards). */
typealias CardUseCases = app.accounts.di.AccountUseCases
