package se.sollenia.accounts.details.cardservices.mvp

import app.account.SelectedAccount
import se.sollenia.model.mas.adapter.MasProfileListener
import se.sollenia.model.mas.adapter.UpcomingTransactionRelay

/** The relay's linked MAS end, under the name the card open page request reads it by. */
internal val UpcomingTransactionRelay.callback: MasProfileListener? get() = owner

/** The page asked for, handed to the linked end as the selected account's assets. */
internal fun MasProfileListener.onAccountSelected(account: SelectedAccount) = onProfileAccountSelected(account)
