package se.sollenia.savings.details.isk.mvp

import app.account.AccountTransactions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine
import materials.MaterialsCollection
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.payment.accountpicker.v27.AccountsCallback
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.mapResult
import se.sollenia.lib.domain.savings.GetSavingsAccountsUseCase
import se.sollenia.lib.domain.savings.RefreshSavingsAccountsUseCase
import se.sollenia.lib.domain.savings.SavingsRepository
import se.sollenia.model.mas.adapter.account.MergedSavingsAccount
import se.sollenia.model.mas.adapter.account.SebTransactionType
import support.lazy.LazyRepository
import transactions.TransactionsResponse
import se.sollenia.savings.overview.repository.SavingsRepository as BackendRepository

/**
 * The old ISK details screen's data: the account as the savings state holds it (found by its
 * holding account's number), the deposit account's booked transactions through the backend's
 * account adapter, and the payment material that says where a transfer may go.
 */
class IskSavingsDetailsModelImpl(
    savingsRepository: SavingsRepository,
    private val backend: LazyRepository<BackendRepository>,
    private val refreshSavingsAccounts: RefreshSavingsAccountsUseCase,
    private val account: MergedSavingsAccount,
    @Suppress("unused") engineeringPreferences: EngineeringPreferences,
) : IskInteractor {

    private val accountFlow = GetSavingsAccountsUseCase(savingsRepository.repository)(account.accountNumber, false)
        .mapResult { it as? MergedSavingsAccount ?: account }

    override fun getAccountNumber(): String = account.accountNumber

    override fun getAccountFlow(): Flow<Result<MergedSavingsAccount>> = accountFlow

    /**
     * A forced read starts the history anew; a read with no loader is the list's next (larger)
     * page; otherwise what was read is given again. A failed read throws the adapter's MasError.
     */
    override suspend fun refreshAccount(showLoader: Boolean, force: Boolean): TransactionsResponse {
        val result = backend.get().backendProvider.accountAdapter.fetchAccountDetails(account.depositAccount, force, !showLoader)
        result.error?.let { throw it }
        val history = result.item ?: AccountTransactions()
        return TransactionsResponse(history.sebTransactions.filter { it.transactionType != SebTransactionType.future }, history.isPending)
    }

    /** The savings accounts are read anew; the account flow gives them. */
    override fun reset() = refreshSavingsAccounts()

    override suspend fun fetchSettings(): MaterialsCollection = suspendCancellableCoroutine { continuation ->
        val masAdapter = backend.get().masAdapter
        val listener = AccountsCallback(continuation)
        masAdapter.addMas2Listener(listener)
        continuation.invokeOnCancellation { masAdapter.removeMas2Listener(listener) }
        listener.forwardActive(true)
    }
}
