package se.sollenia.lib.domain.tink

/**
 * The categorization screen's graph builds it (TinkCategorizationViewModelFactory hands it to
 * P27TinkCategorizationViewModel); the screen calls no member of it, so it holds none.
 */
class TinkPreferencesUseCase

/**
 * The categorization screen's graph builds it (TinkCategorizationViewModelFactory hands it to
 * P27TinkCategorizationViewModel); the screen calls no member of it, so it holds none.
 */
class TinkMetaUseCase
