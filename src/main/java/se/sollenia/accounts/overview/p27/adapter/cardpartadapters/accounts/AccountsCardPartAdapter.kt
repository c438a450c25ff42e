package se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts

import se.sollenia.accounts.overview.adapter.AccountItem

/**
 * An accounts card part as the click dispatcher's kind 9 casts it, with the listener it hands an
 * account row's action to. Nothing builds one yet, so only the members the dispatcher calls stand.
 */
interface AccountsCardPartAdapter {
    val listener: Listener

    interface Listener {
        fun onAccountAction(action: AccountItem.Action)
    }
}
