/*
 * Sort key selector that returns a product component item's productType, used with compareBy as
 * the secondary ordering.
 */
package se.sollenia.accounts.details.cardservices.mvp

import se.sollenia.accounts.details.cardservices.CardSettingsAdapter

object ComponentProductTypeSelector : (CardSettingsAdapter.CardItem.ProductComponentItem) -> Comparable<*> {

    override fun invoke(param: CardSettingsAdapter.CardItem.ProductComponentItem) = param.productType
}
