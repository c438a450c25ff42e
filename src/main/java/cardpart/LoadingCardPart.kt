package cardpart

import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter

/** The card part shown while accounts load; a click on a connected provider goes to the listener. */
class LoadingCardPart(val listener: AccountsSectionAdapter.AccountListener)
