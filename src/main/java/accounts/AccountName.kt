package accounts

import app.accounts.mapping.getAccountName
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount

/** The account's name as the settings rows show it: the aggregation service's title, or the account's or card's own name. */
val TinkifiedAccount.accountName: String get() = getAccountName()
