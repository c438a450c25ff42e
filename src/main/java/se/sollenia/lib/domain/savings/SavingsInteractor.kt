package se.sollenia.lib.domain.savings

import analytics.SessionSource
import androidx.compose.runtime.DisposableScope
import kotlinx.coroutines.CoroutineDispatcher
import se.sollenia.lib.data.repositories.accounts.AccountsStateRepository
import se.sollenia.lib.domain.tink.GetExternalSavingsUseCase

/** The savings interactor SavingsFactory builds. Constructor only: no caller reads a member of it. */
class SavingsInteractor(
    @Suppress("UNUSED_PARAMETER") scope: DisposableScope,
    private val externalSavingsUseCase: GetExternalSavingsUseCase,
    private val refreshSavingsAccountsUseCase: RefreshSavingsAccountsUseCase,
    private val sessionSource: SessionSource,
    private val accountsStateRepository: AccountsStateRepository,
    private val dispatcher: CoroutineDispatcher,
)
