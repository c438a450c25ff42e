package se.sollenia.lib.domain.tink

/**
 * A connected provider's removal, as AccountDetailsPresenterFactory hands it to ManageProvidersModelImpl.
 * Nothing builds it yet and no caller reads a member of it, so it holds none.
 */
class RemoveProviderUseCase
