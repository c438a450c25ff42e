package se.sollenia.tink.transaction

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.awaitFirst
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.lib.domain.model.tink.TinkTransaction
import se.sollenia.lib.domain.tink.CategorizeTinkTransactionsUseCase
import se.sollenia.lib.domain.tink.GetTinkCategoriesUseCase

/**
 * The view model of the screen that categorises a transaction's similar transactions, as
 * [TinkSimilarTransactionViewModelFactory] builds it over the screen's
 * [P27TinkSimilarTransaction.Parameters]: every similar transaction starts ticked; Confirm puts the
 * transaction and the ticked ones under the category, Dismiss the transaction alone (as the older
 * similar-transactions screen does); a categorisation done is a [CategorizationResult.CategorizationSuccess].
 */
class P27TinkSimilarTransactionViewModel(
    val savedStateHandle: SavedStateHandle,
    val getTinkCategories: GetTinkCategoriesUseCase,
    val categorizeTinkTransactions: CategorizeTinkTransactionsUseCase,
) : ViewModel() {

    /** Builds the view model over the screen's saved state. */
    fun interface Factory {
        fun create(savedStateHandle: SavedStateHandle): ViewModel
    }

    private val parameters: P27TinkSimilarTransaction.Parameters = checkNotNull(savedStateHandle[ARG_PARAMETERS])
    private val state = MutableStateFlow(UiState(parameters.account, parameters.transaction, parameters.category, emptyMap(),
        parameters.similarTransactions.map { SelectableAccountTransaction(it, true) }, emptyList(), false))
    internal val uiState: StateFlow<UiState> = state

    init {
        // The categories name the similar transactions' present ones.
        viewModelScope.launch {
            getTinkCategories.execute().awaitFirst().dataOrNull()?.let { p -> state.update { it.copy(tinkCategories = p.categories.associateBy { c -> c.id }) } }
        }
    }

    internal fun onAction(action: TransactionViewAction) {
        when (action) {
            is TransactionViewAction.UserToggleTransaction -> state.update { s ->
                s.copy(similarTransactions = s.similarTransactions.map { if (it.transaction == action.transaction) it.copy(selected = action.isSelected) else it }, isListModified = true)
            }
            TransactionViewAction.Confirm -> categorize(listOf(parameters.transaction) + state.value.similarTransactions.filter { it.selected }.map { it.transaction })
            TransactionViewAction.Dismiss -> categorize(listOf(parameters.transaction))
            is TransactionViewAction.EventHandled -> state.update { s -> s.copy(events = s.events.filterNot { it.id == action.eventId }) }
        }
    }

    /** A refused categorisation leaves the screen as it is, to try again. */
    private fun categorize(transactions: List<TinkTransaction>) {
        viewModelScope.launch {
            if (categorizeTinkTransactions.categorize(parameters.category, transactions) !is Result.Error) {
                state.update { it.copy(events = it.events + CategorizationResult.CategorizationSuccess("${transactions.size} categorized")) }
            }
        }
    }

    companion object {
        /** The saved-state key of the screen's parameters (its arguments). */
        const val ARG_PARAMETERS = "parameters"
    }
}
