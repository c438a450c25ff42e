package se.sollenia.model.mas.adapter.model

/**
 * A command that can be given for a card, its account or its contract.
 */
class CardCommand
