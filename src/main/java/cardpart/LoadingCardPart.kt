package cardpart

import ke.AccountActionsCardPart

/** The card part shown while accounts load; a click on a connected provider goes to the listener. */
class LoadingCardPart(val listener: AccountActionsCardPart.AccountActionsListener)
