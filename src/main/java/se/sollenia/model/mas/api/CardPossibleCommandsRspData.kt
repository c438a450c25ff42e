/*
 * Holds three command lists, each starting as its own empty ArrayList, so a response without a
 * list reads as empty rather than null. The properties are var and the lists are mutable, so
 * callers can replace or edit them.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

import se.sollenia.model.mas.adapter.model.CardCommand

/**
 * Response data listing the possible card, card account and card contract commands.
 */
@JsonClass(generateAdapter = true)
class CardPossibleCommandsRspData {

    var cardCommands: MutableList<CardCommand> = ArrayList<CardCommand>()

    var cardAccountCommands: MutableList<CardCommand> = ArrayList<CardCommand>()

    var cardContractCommands: MutableList<CardCommand> = ArrayList<CardCommand>()

    override fun toString(): String {
        return buildString {
            append("{ cardCommands: ")
            append(cardCommands)
            append(", cardAccountCommands: ")
            append(cardAccountCommands)
            append(", cardContractCommands: ")
            append(cardContractCommands)
            append(" }")
        }
    }
}
