/*
 * Creates the categorization view model for a saved-state handle. It takes one object from each of
 * the six use case providers and passes them with the handle to the constructor. It then sets
 * engineeringPreferences on the new view model before returning it. The handle is the only input
 * per call; every other dependency comes from the shared providers bundle.
 */
package se.sollenia.tink.categorization;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import se.sollenia.lib.domain.accounts.FindAccountTransactionUseCase;
import se.sollenia.lib.domain.accounts.FindExternalAccountTransactionUseCase;
import se.sollenia.lib.domain.tink.CategorizeTinkTransactionsUseCase;
import se.sollenia.lib.domain.tink.GetTinkCategoriesUseCase;
import se.sollenia.lib.domain.tink.TinkMetaUseCase;
import se.sollenia.lib.domain.tink.TinkPreferencesUseCase;

public final class TinkCategorizationViewModelFactory implements P27TinkCategorizationViewModel.Factory {
    public final TinkCategorizationProviders dependencies;

    public TinkCategorizationViewModelFactory(TinkCategorizationProviders dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final ViewModel create(SavedStateHandle savedStateHandle) {
        GetTinkCategoriesUseCase getTinkCategoriesUseCase = dependencies.getTinkCategoriesUseCaseProvider.get();
        CategorizeTinkTransactionsUseCase categorizeTinkTransactionsUseCase = dependencies.categorizeTinkTransactionsUseCaseProvider.get();
        FindAccountTransactionUseCase getAccountsUseCase = dependencies.getAccountsUseCaseProvider.get();
        FindExternalAccountTransactionUseCase getAccountsDetailsUseCase = dependencies.getAccountsDetailsUseCaseProvider.get();
        TinkPreferencesUseCase tinkPreferencesUseCase = dependencies.tinkPreferencesUseCaseProvider.get();
        TinkMetaUseCase tinkMetaUseCase = dependencies.tinkMetaUseCaseProvider.get();
        // The argument order follows the constructor, not the providers' field order: the
        // saved-state handle is fifth, between the external account use case and the preferences
        // use case.
        P27TinkCategorizationViewModel viewModel = new P27TinkCategorizationViewModel(
                getTinkCategoriesUseCase,
                categorizeTinkTransactionsUseCase,
                getAccountsUseCase,
                getAccountsDetailsUseCase,
                savedStateHandle,
                tinkPreferencesUseCase,
                tinkMetaUseCase
        );
        // Assigned after construction, so this factory has not yet set the field while the
        // constructor runs. It is set before the caller receives the view model.
        viewModel.engineeringPreferences = dependencies.preferencesProvider.get();
        return viewModel;
    }
}
