package se.sollenia.corporate.basket.domain.usecase

/**
 * The basket use case PaymentsModelFactory kind 3 hands to CorporateBasketSigningViewModel. Nothing builds
 * kind 3 yet and nothing calls a member of it, so it holds none.
 */
class CorporateBasketUseCase
