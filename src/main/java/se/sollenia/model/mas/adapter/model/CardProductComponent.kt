package se.sollenia.model.mas.adapter.model

/**
 * One component of a card product's information.
 */
class CardProductComponent
