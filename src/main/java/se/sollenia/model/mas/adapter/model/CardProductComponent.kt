package se.sollenia.model.mas.adapter.model

import se.sollenia.model.mas.adapter.account.CardProductType

/**
 * One component of a card product's information: its type and, where the product has them, the
 * lounge access solution and the web links of its pages and service.
 */
class CardProductComponent(
    val type: CardProductType,
    val loungeAccessSolution: String?,
    val weblinkOpenPages: String?,
    val weblinkService: String?,
)
