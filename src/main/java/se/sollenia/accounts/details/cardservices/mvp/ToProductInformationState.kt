/*
 * Mapping function that wraps card product information in a ProductInformation state for the card
 * services flow.
 */
package se.sollenia.accounts.details.cardservices.mvp

import se.sollenia.model.mas.api.CardProductInformation

object ToProductInformationState : (CardProductInformation) -> CardServicesState {

    override fun invoke(param: CardProductInformation): CardServicesState {
        return CardServicesState.ProductInformation(param)
    }
}
