package overview

import app.account.AccountSummary
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.personalisedcontent.model.PersonalisedContent

/**
 * What the accounts overview shows: the account groups, the credit cards the user has hidden, and
 * the personalised content shown with them.
 */
class AccountsOverview(
    val groups: List<AccountSummary>,
    val hiddenCreditCards: List<SebAccount> = emptyList(),
    val personalisedContent: PersonalisedContent? = null,
)
