package se.sollenia.lib.domain.savings

import androidx.compose.runtime.DisposableScope

/** The savings orders' use case SavingsFactory builds. Constructor only: no caller reads a member of it. */
class SavingsOrdersUseCase(@Suppress("UNUSED_PARAMETER") scope: DisposableScope, private val savingsAccountUseCase: SavingsAccountUseCase)
