package se.sollenia.accounts.details.cardservices.mvp

import se.sollenia.model.mas.adapter.model.CardCommand
import se.sollenia.model.mas.api.CardProductInformation

sealed class CardServicesState {

    /**
     * Idle is a single object with no payload, so every Idle is equal.
     */
    object Idle : CardServicesState()
    data class Command(val data: List<CardCommand>): CardServicesState()
    data class ProductInformation(val data: CardProductInformation): CardServicesState()

}

/** The card services state, under the name SwitchConsumer's kind 0 casts a mapper's result to. */
typealias CardServicesResult = CardServicesState
