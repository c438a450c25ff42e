package se.sollenia.model.mas.adapter.model

import se.sollenia.model.mas.adapter.account.CardCommandType

/**
 * A command that can be given for a card, its account or its contract: its type, the action code
 * the service knows it by, and the link (under the card service's URL) that carries it out.
 */
class CardCommand(
    val type: CardCommandType,
    val actionCode: String,
    val link: String,
)
