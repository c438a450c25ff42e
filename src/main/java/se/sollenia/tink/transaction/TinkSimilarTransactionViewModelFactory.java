/*
 * Creates the similar-transaction view model from a saved-state handle and two objects taken from
 * a MeetingDetailsProviders bundle. Each object is cast to the use case type the constructor
 * expects.
 */
package se.sollenia.tink.transaction;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import se.sollenia.lib.domain.tink.CategorizeTinkTransactionsUseCase;
import se.sollenia.lib.domain.tink.GetTinkCategoriesUseCase;
import se.sollenia.support.yourmeeting.details.mvp.MeetingDetailsProviders;

public final class TinkSimilarTransactionViewModelFactory implements P27TinkSimilarTransactionViewModel.Factory {
    public final MeetingDetailsProviders dependencies;

    public TinkSimilarTransactionViewModelFactory(MeetingDetailsProviders dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final ViewModel create(SavedStateHandle savedStateHandle) {
        GetTinkCategoriesUseCase getTinkCategoriesUseCase = (GetTinkCategoriesUseCase) dependencies.preferencesProvider.get();
        CategorizeTinkTransactionsUseCase categorizeTinkTransactionsUseCase = (CategorizeTinkTransactionsUseCase) dependencies.repositoryProvider.get();
        // This constructor takes the handle first, followed by the categories and categorize use
        // cases, unlike the categorization factory, where the handle comes fifth.
        return new P27TinkSimilarTransactionViewModel(savedStateHandle, getTinkCategoriesUseCase, categorizeTinkTransactionsUseCase);
    }
}
