/*
 * Loads one booked transaction and the aggregator's categories, then shows the transaction with
 * its present category marked. Categories are offered by the transaction's direction of money,
 * alongside the transfer categories. A pick is shown at once. If the aggregator knows similar
 * transactions, the pick is handed on to their screen; otherwise the transaction is categorised
 * here. The view model never calls the fragment. It appends effects to the state, and the fragment
 * runs them and removes them through EventHandled. A failed load closes the screen with an error;
 * a failed categorisation restores the previous selection and keeps the screen open.
 */
package se.sollenia.tink.categorization

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.Formats
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import se.sollenia.analytics.trackers.TinkAnalytics
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.tink.TinkUtils
import se.sollenia.lib.domain.accounts.FindAccountTransactionUseCase
import se.sollenia.lib.domain.accounts.FindExternalAccountTransactionUseCase
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.awaitFirst
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.model.tink.TinkPortfolios
import se.sollenia.lib.domain.model.tink.TinkTransaction
import se.sollenia.lib.domain.tink.CategorizeTinkTransactionsUseCase
import se.sollenia.lib.domain.tink.GetTinkCategoriesUseCase
import se.sollenia.lib.domain.tink.TinkMetaUseCase
import se.sollenia.lib.domain.tink.TinkPreferencesUseCase
import se.sollenia.ungdom.R

/**
 * The categorization of one booked transaction: it finds the transaction of the screen's
 * [P27TinkCategorization.Parameters] (on the bank's account or one read from another bank), offers
 * the aggregator's categories for its direction of money and the transfer categories, and puts it
 * under the one the user picks through the categorization request, or, where the aggregator knows
 * transactions like it, hands it to their screen. Picking its present category
 * changes nothing, unless the engineering setting makes that "uncategorized" (as the older
 * categorizer does).
 */
class P27TinkCategorizationViewModel internal constructor(
    private val getTinkCategoriesUseCase: GetTinkCategoriesUseCase,
    private val categorizeTinkTransactionsUseCase: CategorizeTinkTransactionsUseCase,
    private val findAccountTransactionUseCase: FindAccountTransactionUseCase,
    private val findExternalAccountTransactionUseCase: FindExternalAccountTransactionUseCase,
    savedStateHandle: SavedStateHandle,
    @Suppress("unused") private val tinkPreferencesUseCase: TinkPreferencesUseCase,
    @Suppress("unused") private val tinkMetaUseCase: TinkMetaUseCase,
) : ViewModel() {

    /** Builds the view model over the screen's saved state (TinkCategorizationViewModelFactory). */
    fun interface Factory {
        /**
         * Gets the saved-state handle that carries the screen's parameters.
         */
        fun create(savedStateHandle: SavedStateHandle): ViewModel
    }

    /**
     * Read only when the user picks the category the transaction already has. It has to be set
     * before then, because an unset lateinit throws when it is read.
     */
    lateinit var engineeringPreferences: EngineeringPreferences

    /**
     * Throws IllegalStateException when the saved state holds no parameters under ARG_PARAMETERS.
     */
    private val parameters: P27TinkCategorization.Parameters = checkNotNull(savedStateHandle[ARG_PARAMETERS])
    /**
     * Starts in the loading state, so the spinner shows until the init block either shows the
     * transaction or gives up.
     */
    private val state = MutableStateFlow(UiState(isLoading = true))
    val uiState: StateFlow<UiState> = state

    /**
     * Both stay null until the load succeeds, so select ignores any pick made while loading or
     * after a failed load.
     */
    private var transaction: AccountTransaction.Booked? = null
    private var portfolios: TinkPortfolios? = null

    /**
     * The transaction is found first and the categories after it, each taken from its first
     * result. A missing or non-booked transaction, or missing categories, ends loading and queues
     * an error toast followed by Cancel.
     */
    init {
        viewModelScope.launch {
            val found = findTransaction().awaitFirst().dataOrNull() as? AccountTransaction.Booked
            val categories = getTinkCategoriesUseCase.execute().awaitFirst().dataOrNull()
            if (found == null || categories == null) {
                state.update { it.copy(isLoading = false) }
                emit(CategoryEffect.ShowError(R.string.categorization_failed_message), CategoryEffect.Cancel)
            } else {
                transaction = found
                portfolios = categories
                show(found, categories, found.categoryId())
            }
        }
    }

    /**
     * Picks go to select. Dismiss is tracked as "nothing" and closes the screen. EventHandled
     * removes the effect with the given id.
     */
    fun onEvent(event: CategoryEvent) {
        when (event) {
            is CategoryEvent.UserSelectedCategory -> select(event.categoryId)
            CategoryEvent.Dismiss -> {
                TinkAnalytics.trackCategorization("nothing")
                emit(CategoryEffect.Cancel)
            }
            is CategoryEvent.EventHandled -> state.update { s -> s.copy(events = s.events.filterNot { it.id == event.eventId }) }
        }
    }

    /**
     * Looks up the transaction on an account read from another bank through the external use case,
     * or on the bank's own account through the account use case.
     */
    private fun findTransaction() = when (val account = parameters.tinkifiedAccountId) {
        is TinkifiedAccount.Id.External -> findExternalAccountTransactionUseCase(
            account,
            parameters.transactionId as? AccountTransaction.Id.External ?: AccountTransaction.Id.External(parameters.transactionId.value),
        )
        is TinkifiedAccount.Id.Account -> findAccountTransactionUseCase(account.value, parameters.transactionId)
    }

    /**
     * Three cases are traced below, for a transaction under "expenses:food". Picking another
     * category looks it up by id. Picking "expenses:food" again gives nothing, or the
     * uncategorized category if the engineering setting is on. An id that is not among the
     * categories also gives nothing.
     */
    private fun select(categoryId: String) {
        val transaction = transaction ?: return
        val portfolios = portfolios ?: return
        val current = transaction.categoryId()
        val category = if (categoryId != current) {
            portfolios.categories.firstOrNull { it.id == categoryId }
        } else if (engineeringPreferences.useUncategorizedDefault) {
            portfolios.categoryMap["expenses:uncategorized.other"]
        } else {
            null
        }
        // Tracked as "same" whenever the present category is picked, even when the setting turns
        // that into uncategorized.
        TinkAnalytics.trackCategorization(if (categoryId == current) "same" else category?.trackingName.orEmpty())
        // Nothing to change, so the screen just closes. This covers a transaction that is already
        // uncategorized and picked again with the setting on.
        if (category == null || category.id == current) {
            emit(CategoryEffect.NavigateBack(parameters.animateExitOnChange))
            return
        }
        // Marks the pick before the request is made, so the grid answers the tap at once.
        show(transaction, portfolios, category.id)
        viewModelScope.launch {
            // Where the aggregator knows transactions like this one, their screen categorises it (with those the user keeps ticked).
            val tinkTransaction = transaction.toTinkTransaction(portfolios)
            // With matches, the request is not made here. The similar-transactions screen
            // categorises the transaction together with the matches the user keeps.
            val similar = categorizeTinkTransactionsUseCase.similarTransactions(tinkTransaction, category)
            if (similar.isNotEmpty()) return@launch emit(CategoryEffect.NavigateToSimilarTransactions(tinkTransaction, category, similar))
            val result = categorizeTinkTransactionsUseCase.categorize(category, listOf(tinkTransaction))
            // On failure the previous category is marked again and the screen stays open, so the
            // user can pick again.
            if (result is Result.Error) {
                show(transaction, portfolios, current)
                emit(CategoryEffect.ShowError(R.string.categorization_failed_message))
            } else {
                // Keeps the local copy in step, so a later pick compares against the new category.
                this@P27TinkCategorizationViewModel.transaction = transaction.withCategory(category.id)
                emit(CategoryEffect.NavigateBack(parameters.animateExitOnChange))
            }
        }
    }

    /** The transaction's header and the categories to pick, [selectedId] marked. */
    private fun show(transaction: AccountTransaction.Booked, portfolios: TinkPortfolios, selectedId: String?) {
        // Looks for the selected category among all categories. With no match, or a null id, the
        // header gets no name resource and an empty name.
        val selected = portfolios.categories.firstOrNull { it.id == selectedId }
        // Only a positive amount counts as income. For example, -250 and 0 both show the expense
        // categories.
        val categories = if (transaction.amount.signum() > 0) portfolios.incomeCategories else portfolios.expenseCategories
        state.update {
            it.copy(
                isLoading = false,
                transactionMessage = Formats.getInstance().formatName(transaction.description),
                transactionAmount = Formats.getInstance().formatAmount(transaction.amount),
                transactionNameRes = TinkUtils.getCategoryNameRes(selected),
                transactionPrimaryName = selected?.name.orEmpty(),
                categories = categories.map { c -> c.toData(selectedId) },
                transferCategories = portfolios.transferCategories.map { c -> c.toData(selectedId) },
            )
        }
    }

    /**
     * Appends the effects in order to the ones already queued; the fragment removes each one as it
     * handles it.
     */
    private fun emit(vararg effects: CategoryEffect) = state.update { it.copy(events = it.events + effects) }

    /**
     * Turns a category into a grid cell carrying its name, colour and icon resources, marked as
     * selected when its id is the chosen one.
     */
    private fun TinkCategory.toData(selectedId: String?) = UiState.CategoryData(
        id, TinkUtils.getCategoryNameRes(this), name, TinkUtils.getCategoryColorRes(this), TinkUtils.getCategoryIconRes(this), id == selectedId,
    )

    companion object {
        /** The saved-state key of the screen's parameters (its arguments). */
        const val ARG_PARAMETERS = "parameters"
    }
}

/**
 * Null when the transaction carries no category enrichment.
 */
private fun AccountTransaction.Booked.categoryId(): String? = enrichments?.category?.id

/**
 * A transaction without a category enrichment gets new enrichments with no category either, so its
 * id is not recorded.
 */
private fun AccountTransaction.Booked.withCategory(categoryId: String) =
    copy(enrichments = AccountTransaction.Booked.Enrichments(enrichments?.category?.copy(id = categoryId)))

/**
 * The transaction as the categorization request names it: by the aggregator's transaction id that
 * its category enrichment carries (the one a re-categorisation matches on), else its own id.
 */
private fun AccountTransaction.Booked.toTinkTransaction(portfolios: TinkPortfolios) = TinkTransaction(
    enrichments?.category?.transactionId ?: id.value,
    null,
    amount,
    description,
    runCatching { java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).parse(transactionDate)!!.time }.getOrDefault(0L),
    portfolios.categories.firstOrNull { it.id == categoryId() },
    false,
    null,
)
