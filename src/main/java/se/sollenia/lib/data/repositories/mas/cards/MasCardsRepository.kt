/*
 * Keeps one shared state flow of card results and fills it from the adapter's login service on a
 * background scope. observeCards starts a sync when forced or when the state is Idle, and always
 * returns the same flow, so callers see each later update. A sync sets Loading, then replaces it
 * with Success or Error, and clear resets the flow to Idle so the next observe fetches again.
 * Debit cards are always published as an empty list.
 */
package se.sollenia.lib.data.repositories.mas.cards

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.previousValue
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.account.MasAccountCreditCard
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.adapter.model.MasErrorMapper

internal class MasCardsRepository(
    private val adapter: MasAdapter,
    private val errorMapper: MasErrorMapper,
) : CardsRepository {
    private val scope = CoroutineScope(Dispatchers.Default)
    private val cards = MutableStateFlow<Result<MasCards>>(Result.Idle)

    override fun observeCards(forceRefresh: Boolean): MutableStateFlow<Result<MasCards>> {
        // Without force, a Loading, Success or Error state is reused as is, so only the first
        // observe after creation or clear starts a fetch.
        if (forceRefresh || cards.value is Result.Idle) {
            scope.launch { syncCards() }
        }
        return cards
    }

    override fun clear() {
        cards.value = Result.Idle
    }

    private suspend fun syncCards() {
        // Loading gets the current state's previousValue, and Error below reads it again, so a
        // failed sync still carries what the earlier state held.
        cards.value = Result.Loading(cards.value.previousValue)
        cards.value =
            try {
                // Each card account is built from its cards' records (they share its accountId): the
                // first gives the account's fields, and each is one of its cards.
                val answer = adapter.loginService.fetchCards()
                // If the adapter turns the answer's error into an exception, it is thrown so the
                // catch below publishes it as Error.
                adapter.createMasError(answer.error, answer.data, false)?.let { throw it }
                val creditCards = answer.data?.creditCards.orEmpty().groupBy { it.accountId }.values
                    .map { records -> MasCreditCardAccount(records[0], ArrayList(records.map(::MasAccountCreditCard))) }
                Result.Success(MasCards(creditCards = creditCards, debitCards = emptyList()))
            } catch (e: Exception) {
                Result.Error(e, cards.value.previousValue)
            }
    }
}
