package se.sollenia.lib.domain.savings

import androidx.compose.runtime.n0_2

/** The savings orders' use case SavingsFactory builds. Constructor only: no caller reads a member of it. */
class SavingsOrdersUseCase(@Suppress("UNUSED_PARAMETER") scope: n0_2, private val savingsAccountUseCase: SavingsAccountUseCase)
