package se.sollenia.quicktransfer.p27.mvp

import kotlinx.coroutines.flow.Flow
import se.sollenia.core.app.payment.accountpicker.v27.getAccountsAndCards
import se.sollenia.lib.domain.accounts.GetAccountsAndCardsUseCase
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.task.SebTask
import transfer.TransferAccounts

/**
 * The P27 quick transfer's model: the user's own accounts a transfer may go from and to, and the
 * transfer sent as a MAS task through the account adapter, which answers with its error, null when
 * it went through.
 */
class QuickTransferModel internal constructor(
    private val masAdapter: MasAdapter,
    private val getAccountsAndCardsUseCase: GetAccountsAndCardsUseCase,
) : P27QuickTransferInteractor {

    override suspend fun loadTransferInfo(): Flow<Result<TransferAccounts>> =
        getAccountsAndCardsUseCase.getAccountsAndCards(false)

    override suspend fun mapError(task: SebTask): MasError? =
        masAdapter.loginService.fetchTaskDetails(task) as MasError?
}
