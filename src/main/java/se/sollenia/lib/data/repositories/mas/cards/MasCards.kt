/*
 * Holds the credit-card accounts and debit cards that the card repository publishes together as
 * one result.
 */
package se.sollenia.lib.data.repositories.mas.cards

import se.sollenia.model.mas.adapter.account.MasAccountDebitCard
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount

internal data class MasCards(
    val creditCards: List<MasCreditCardAccount>,
    val debitCards: List<MasAccountDebitCard>,
)
