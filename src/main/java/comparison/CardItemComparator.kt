package comparison

import se.sollenia.accounts.details.cardservices.CardSettingsAdapter.CardItem

/**
 * Orders a card's command items in its settings list as the product components are ordered: by
 * enabled (false first), then by command type. Kind 2, commands, is the only kind a caller names.
 */
class CardItemComparator(@Suppress("UNUSED_PARAMETER") kind: Int) : Comparator<CardItem.CommandItem> {
    override fun compare(a: CardItem.CommandItem, b: CardItem.CommandItem): Int =
        compareValuesBy(a, b, { it.enabled }, { it.actionType })
}
