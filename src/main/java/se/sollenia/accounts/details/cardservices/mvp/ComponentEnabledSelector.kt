/*
 * Sort key selector that returns a product component item's enabled flag, for use with compareBy.
 */
package se.sollenia.accounts.details.cardservices.mvp

import se.sollenia.accounts.details.cardservices.CardSettingsAdapter

object ComponentEnabledSelector : (CardSettingsAdapter.CardItem.ProductComponentItem) -> Comparable<*> {

    override fun invoke(param: CardSettingsAdapter.CardItem.ProductComponentItem) = param.enabled
}
