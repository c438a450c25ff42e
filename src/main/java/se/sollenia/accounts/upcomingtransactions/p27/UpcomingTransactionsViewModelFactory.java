/*
 * Builds P27UpcomingTransactionsListViewModel instances for the P27 upcoming transactions screen.
 * create receives the SavedStateHandle from the ViewModel framework and pulls each of the six
 * dependencies from the injected providers bundle at call time, so each view model gets whatever
 * every provider returns at that moment.
 */
package se.sollenia.accounts.upcomingtransactions.p27;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.ui.binding.P27UpcomingTransactionsProviders;
import inject.Provider;

import se.sollenia.core.app.main.ErrorMessageMapper;
import se.sollenia.lib.domain.accounts.AccountsInteractor;
import se.sollenia.lib.domain.accounts.GetAllFutureEventsForAccountUseCase;
import se.sollenia.lib.domain.accounts.GetAllFutureEventsUseCase;
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase;
import se.sollenia.lib.domain.accounts.GetTinkifiedAccountUseCase;

public final class UpcomingTransactionsViewModelFactory implements P27UpcomingTransactionsListViewModel.Factory {
    public final P27UpcomingTransactionsProviders providers;

    public UpcomingTransactionsViewModelFactory(P27UpcomingTransactionsProviders providers) {
        this.providers = providers;
    }

    @Override
    public final ViewModel create(SavedStateHandle savedStateHandle) {
        // Arguments follow the view model constructor's order: saved state, account, future
        // events, future events per account, P27 accounts, interactor and error mapper. Each raw
        // Provider result is cast, so a provider that yields another type fails here with
        // ClassCastException.
        return new P27UpcomingTransactionsListViewModel(
                savedStateHandle,
                (GetTinkifiedAccountUseCase) ((Provider) this.providers.tinkifiedAccountProvider).get(),
                (GetAllFutureEventsUseCase) ((Provider) this.providers.futureEventsProvider).get(),
                (GetAllFutureEventsForAccountUseCase) ((Provider) this.providers.futureEventsForAccountProvider).get(),
                (GetP27AccountsUseCase) ((Provider) this.providers.p27AccountsProvider).get(),
                (AccountsInteractor) ((Provider) this.providers.accountsInteractorProvider).get(),
                (ErrorMessageMapper) ((Provider) this.providers.errorMessageMapperProvider).get()
        );
    }
}
