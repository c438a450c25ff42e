package se.sollenia.lib.domain.tink

/**
 * The aggregator's providers, as AccountDetailsPresenterFactory hands them to ManageProvidersModelImpl.
 * Nothing builds it yet and no caller reads a member of it, so it holds none.
 */
class GetProvidersUseCase
