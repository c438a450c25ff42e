/*
 * Builds savings and loans use cases on demand from the repositories AppComponentImpl holds,
 * reading its public provider fields and, for some, the singleton component's session provider at
 * each call. Nothing is cached: every create method constructs new objects, and composite ones
 * call the other create methods, so each nested use case and DisposableScope is a fresh instance.
 * Scopes all come from createSavingsScope over savingsStateRepository, and the Tink-backed use
 * cases go through AppComponentImpl.createConnectedProvidersUseCase.
 */
package app.di;

import androidx.compose.runtime.DisposableScope;

import analytics.SessionSource;

import kotlinx.coroutines.Dispatchers;

import se.sollenia.lib.data.repositories.accounts.AccountsStateRepository;
import se.sollenia.lib.data.repositories.tink.TinkRefreshRepository;
import se.sollenia.lib.domain.savings.GetIskAccountUseCase;
import se.sollenia.lib.domain.savings.RefreshSavingsAccountsUseCase;
import se.sollenia.lib.domain.savings.SavingsAccountsSource;
import se.sollenia.lib.domain.savings.SavingsDetailsUseCase;
import se.sollenia.lib.domain.tink.GetExternalSavingsUseCase;
import se.sollenia.lib.domain.tink.TinkProvidersUseCase;

public final class SavingsFactory implements usecases.SavingsUseCaseProvider, domainusecases.DomainUseCaseProvider {

    public final AppComponent singletonComponent;
    public final AppComponentImpl appComponent;

    public SavingsFactory(AppComponent singletonComponent, AppComponentImpl appComponent) {
        this.singletonComponent = singletonComponent;
        this.appComponent = appComponent;
    }

    @Override
    public se.sollenia.lib.domain.savings.SavingsBalanceUseCase createSavingsBalanceUseCase() {
        // createSavingsBalanceUseCase and createSavingsGoalsUseCase both wrap
        // masSavingsRepository; only the use case class differs.
        return new se.sollenia.lib.domain.savings.SavingsBalanceUseCase(appComponent.masSavingsRepository.get());
    }

    @Override
    public se.sollenia.lib.domain.savings.SavingsAccountUseCase createSavingsAccountUseCase() {
        return new se.sollenia.lib.domain.savings.SavingsAccountUseCase(appComponent.fundAccountRepository.get());
    }

    @Override
    public se.sollenia.lib.domain.savings.SavingsGoalsUseCase createSavingsGoalsUseCase() {
        return new se.sollenia.lib.domain.savings.SavingsGoalsUseCase(appComponent.masSavingsRepository.get());
    }

    @Override
    public SavingsDetailsUseCase createSavingsDetailsUseCase() {
        // Each call makes a new DisposableScope from the savings state repository, so use cases created
        // separately never share a scope instance.
        DisposableScope savingsScope = createSavingsScope();
        // Calls createSavingsBalanceUseCase, so each details use case also gets its own balance
        // use case.
        return new SavingsDetailsUseCase(savingsScope, createSavingsBalanceUseCase());
    }

    @Override
    public se.sollenia.lib.domain.loans.LoansUseCase createLoansUseCase() {
        // tinkAccountsRepository is the same provider as tinkProvidersRepository in
        // AppComponentImpl, so the loans use case gets that Tink object typed as
        // TinkAccountsRepository, next to the MAS loans repository.
        return new se.sollenia.lib.domain.loans.LoansUseCase(appComponent.tinkAccountsRepository.get(), appComponent.masLoansRepository.get());
    }

    @Override
    public GetIskAccountUseCase createSavingsSummaryUseCase() {
        // This calls createSavingsDetailsUseCase instead of reusing an existing one, so it gets
        // its own DisposableScope and its own SavingsBalanceUseCase.
        return new GetIskAccountUseCase(createSavingsDetailsUseCase(), new SavingsAccountsSource(appComponent.accountsRepository.get()));
    }

    @Override
    public se.sollenia.lib.domain.loans.LoanAccountUseCase createLoanAccountUseCase() {
        // The value from sessionRepositoryProvider is passed where a SessionSource is
        // expected. createLoanBalanceUseCase and createSavingsInteractor take their first
        // dependency from the same provider.
        SessionSource analyticsTracker = singletonComponent.sessionRepositoryProvider.get();
        return new se.sollenia.lib.domain.loans.LoanAccountUseCase(analyticsTracker, appComponent.masLoansRepository.get());
    }

    @Override
    public se.sollenia.lib.domain.loans.LoanBalanceUseCase createLoanBalanceUseCase() {

        // The tree reads tinkProvidersRepository directly and again inside
        // createConnectedProvidersUseCase, whose credentials argument comes from the same aliased
        // provider; tinkAccountsRepository is that provider too.
        return new se.sollenia.lib.domain.loans.LoanBalanceUseCase(
                singletonComponent.sessionRepositoryProvider.get(),
                new se.sollenia.lib.domain.tink.ExternalLoansUseCase(
                        new TinkProvidersUseCase(
                                appComponent.tinkProvidersRepository.get(),
                                AppComponentImpl.createConnectedProvidersUseCase(appComponent)
                        ),
                        appComponent.tinkAccountsRepository.get()
                ),
                appComponent.masLoansRepository.get()
        );
    }

    @Override
    public se.sollenia.lib.domain.savings.SavingsPortfolioUseCase createSavingsPortfolioUseCase() {
        return new se.sollenia.lib.domain.savings.SavingsPortfolioUseCase(appComponent.savingsAccountRepository.get());
    }

    @Override
    public RefreshSavingsAccountsUseCase createSavingsTermsUseCase() {
        // Wraps savingsStateRepository; createSavingsInteractor reuses this method for its refresh
        // step.
        return new RefreshSavingsAccountsUseCase(appComponent.savingsStateRepository.get());
    }

    @Override
    public se.sollenia.lib.domain.savings.SavingsTransferUseCase createSavingsTransferUseCase() {
        DisposableScope savingsScope = createSavingsScope();
        // The transfer use case takes only a scope, so its one dependency is the fresh
        // DisposableScope made on the line above.
        return new se.sollenia.lib.domain.savings.SavingsTransferUseCase(savingsScope);
    }

    @Override
    public se.sollenia.lib.domain.savings.SavingsOrdersUseCase createSavingsOrdersUseCase() {
        DisposableScope savingsScope = createSavingsScope();
        // Pairs a fresh scope with a fresh SavingsAccountUseCase over fundAccountRepository.
        return new se.sollenia.lib.domain.savings.SavingsOrdersUseCase(savingsScope, createSavingsAccountUseCase());
    }

    @Override
    public se.sollenia.lib.domain.savings.SavingsOverviewUseCase createSavingsOverviewUseCase() {
        // The details and transfer use cases each call createSavingsScope, so the overview holds
        // two separate DisposableScope instances.
        return new se.sollenia.lib.domain.savings.SavingsOverviewUseCase(createSavingsDetailsUseCase(), createSavingsTransferUseCase());
    }

    @Override
    public se.sollenia.lib.domain.savings.SavingsInteractor createSavingsInteractor() {
        // The scope, external savings use case, refresh use case, session, accounts repository and
        // dispatcher are gathered here and passed to the interactor in that order.
        DisposableScope savingsScope = createSavingsScope();
        TinkRefreshRepository tinkRefreshRepository = appComponent.tinkRefreshRepository.get();
        TinkProvidersUseCase tinkProvidersUseCase = new TinkProvidersUseCase(
                appComponent.tinkProvidersRepository.get(), AppComponentImpl.createConnectedProvidersUseCase(appComponent)
        );
        GetExternalSavingsUseCase externalSavingsUseCase = new GetExternalSavingsUseCase(
                tinkRefreshRepository,
                tinkProvidersUseCase, singletonComponent.sessionRepositoryProvider.get());
        RefreshSavingsAccountsUseCase refreshSavingsAccountsUseCase = createSavingsTermsUseCase();
        // The session provider is read here a second time, apart from the read that fed
        // GetExternalSavingsUseCase.
        SessionSource analyticsTracker = singletonComponent.sessionRepositoryProvider.get();
        AccountsStateRepository accountsStateRepository = appComponent.accountsRepository.get();
        // The interactor takes Dispatchers.IO as its dispatcher. AppHelpers.checkNotNull receives it first, the same call
        // SingletonProvider applies to the application before returning it.
        kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getIO();
        kotlinx.coroutines.internal.AppHelpers.checkNotNull(dispatcher);
        return new se.sollenia.lib.domain.savings.SavingsInteractor(savingsScope, externalSavingsUseCase, refreshSavingsAccountsUseCase, analyticsTracker, accountsStateRepository, dispatcher);
    }

    /**
     * Returns a new DisposableScope on every call, built from savingsStateRepository.get().
     */
    public DisposableScope createSavingsScope() {
        return new DisposableScope(appComponent.savingsStateRepository.get());
    }
}
