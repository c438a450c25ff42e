/*
 * Mapping function that wraps a list of card commands in a Command state.
 */
package se.sollenia.accounts.details.cardservices.mvp

import se.sollenia.model.mas.adapter.model.CardCommand

object ToCommandsState : (List<CardCommand>) -> CardServicesState {

    override fun invoke(param: List<CardCommand>): CardServicesState {
        return CardServicesState.Command(param)
    }
}
