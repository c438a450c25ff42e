package accountcards

/**
 * The P27 account cards' rows as the click dispatchers name them (ActionClickListener 5/6): a cash
 * account's card with its piles (P27CashAccountAdapter's me.AccountItemAction.Pile) and a card
 * account's simple row (SimpleAccountAdapter's me.AccountItemAction.Card).
 */
interface AccountCardItem {
    interface Account : AccountCardItem

    interface SimpleAccount : AccountCardItem
}
