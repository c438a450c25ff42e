package overviewdata

/** The name the accounts overview presenter gives [overview.AccountsOverview]. */
typealias AccountsData = overview.AccountsOverview
