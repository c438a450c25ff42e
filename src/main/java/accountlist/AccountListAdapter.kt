package accountlist

import se.sollenia.lib.domain.model.accounts.TinkifiedAccount

/** A list of accounts; a click on an entry hands the account's id to the listener. */
class AccountListAdapter {

    interface Listener {
        fun onAccountClick(accountId: TinkifiedAccount.Id)
    }

    sealed class Item {
        data class Entry(val account: TinkifiedAccount) : Item()
    }
}
