package se.sollenia.lib.domain.savings

import androidx.compose.runtime.DisposableScope

/** The savings transfers' use case SavingsFactory builds with a scope holder. Constructor only: no caller reads a member of it. */
class SavingsTransferUseCase(@Suppress("UNUSED_PARAMETER") scope: DisposableScope)
