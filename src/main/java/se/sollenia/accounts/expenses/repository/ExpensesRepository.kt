/*
 * Keeps the expenses of one account as observable state and offers flows of category and
 * user-profile change events from the adapter. fetchExpenses first makes sure an expense category
 * is cached, then publishes Loading, records the account id and publishes the sync result as Error
 * or Success. release resets the state, the account id and the cached category, so the next fetch
 * loads the snapshot again.
 */
package se.sollenia.accounts.expenses.repository

import category.ExpenseCategory
import event.CategoryChange
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import support.lazy.LazyRepository as ReleaseHandler
import se.sollenia.common.extensions.toDomain
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkExpenses
import se.sollenia.lib.domain.model.tink.TinkStatisticsPeriod
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.api.tink.TinkTransaction
import se.sollenia.model.mas.api.tink.TinkCategory as MasTinkCategory

class ExpensesRepository(private val masAdapter: MasAdapter) : ReleaseHandler.Releasable {
    /**
     * Cached category; fetchExpenses reloads it only while this is null.
     */
    var expenseCategory: ExpenseCategory? = null

    private val expenseApi = masAdapter.pushManager
    /**
     * Starts as Idle; state and transactionsFlow expose this same flow under the read-only type.
     */
    internal val expensesState = MutableStateFlow<Result<TinkExpenses>>(Result.Idle)

    val state: StateFlow<Result<TinkExpenses>> = expensesState

    /** The expenses as the transaction details screen follows them (their transactions' categories). */
    fun transactionsFlow(): StateFlow<Result<TinkExpenses>> = state
    /**
     * Stays 0 until a fetch gets past the category check, and release sets it back to 0.
     */
    internal val accountIdFlow = MutableStateFlow(0L)

    val selectedAccountId: StateFlow<Long> = accountIdFlow

    // The client stays registered with the adapter until collection of the flow stops.
    val categoryChangedFlow = callbackFlow<CategoryChange> {
        val client = CategoryChangedClient(this)
        masAdapter.addMbidListener(client)
        awaitClose { masAdapter.removeMbidListener(client) }
    }.buffer(Channel.UNLIMITED)

    /**
     * Each collector registers its own client, which is removed when that collection ends.
     */
    val userProfileChangedFlow = callbackFlow<Unit> {
        val client = UserProfileChangedClient(this)
        masAdapter.addMbidListener(client)
        awaitClose { masAdapter.removeMbidListener(client) }
    }.buffer(Channel.UNLIMITED)

    /**
     * Once the snapshot loads, the aggregator's top expense category ("expenses", which every expense
     * category's code extends); null while it fails.
     */
    internal suspend fun fetchExpenseCategory(): ExpenseCategory? {
        // On a failed snapshot the previous value stays, so this can still return a category
        // cached earlier.
        if (expenseApi.loadSnapshot().error == null) expenseCategory = ExpenseCategory(MasTinkCategory("expenses", null, null), emptyList())
        return expenseCategory
    }

    suspend fun fetchExpenses(accountId: Long, refresh: Boolean) {
        // If the category is neither cached nor loadable, only an Error is published and the
        // account id is left unchanged.
        val expenseCat = expenseCategory ?: fetchExpenseCategory() ?: run {
            expensesState.value = Result.Error(RuntimeException("Missing required property expenseCategory"), null)
            return
        }

        expensesState.value = Result.Loading(null)
        accountIdFlow.value = accountId
        expenseApi.syncAfterDelay(accountId).apply {
            // A sync error wins over any data; missing transactions become an empty list and a
            // missing period becomes null.
            expensesState.value = error?.let { Result.Error(it, null) } ?: Result.Success(
                TinkExpenses(
                    transactions = transactions?.map(TinkTransaction::toDomain).orEmpty(),
                    period = period?.let { TinkStatisticsPeriod(start = it.startDate, end = it.endDate, name = it.name, resolution = it.resolution, clean = it.clean) },
                    total = total,
                    category = TinkExpenses.Category(expenseCat.subcategories.map { it.toDomain() }, expenseCat.category.toDomain()),
                )
            )
        }
    }

    override fun release() {
        expensesState.value = Result.Idle
        accountIdFlow.value = 0L
        expenseCategory = null
    }
}
