package items

import app.cards.CardListAdapter

/** The overview's feature cards, shown side by side. */
data class CardTripletsItem(val cards: List<CardListAdapter.CardItem>) : AlertItem
