package component;

import app.di.AppServices;
import inject.Provider;
import se.sollenia.accounts.expenses.repository.ExpensesRepository;
import se.sollenia.accounts.payments.repository.PaymentsRepository;
import se.sollenia.accounts.repository.AccountsRepository;
import se.sollenia.personalisedcontent.PersonalisedContentRepository;
import se.sollenia.savings.overview.repository.SavingsRepository;
import support.lazy.LazyRepository;

/**
 * The app graph as SebAppDependencies and SebRepositoryProvider read it: the services it is built
 * from, and its repositories under the names those holders use, each read from the graph's own
 * provider on every get.
 */
public abstract class SebAppComponent {
    public final AppServices appServices;

    public final Provider<LazyRepository<AccountsRepository>> primaryRepositoryProvider = () -> graph().accountsRepositoryProvider.get();

    public final Provider<LazyRepository<ExpensesRepository>> secondaryRepositoryProvider = () -> graph().expensesRepositoryProvider.get();

    public final Provider<LazyRepository<PersonalisedContentRepository>> tertiaryRepositoryProvider = () -> graph().personalisedContentRepositoryProvider.get();

    public final Provider<LazyRepository<PersonalisedContentRepository>> moduleRepositoryProvider = () -> graph().personalisedContentRepositoryProvider.get();

    public final Provider<LazyRepository<PaymentsRepository>> quaternaryRepositoryProvider = () -> graph().paymentsRepositoryProvider.get();

    public final Provider<LazyRepository<SavingsRepository>> auxiliaryRepositoryProvider = () -> graph().savingsRepositoryProvider.get();

    protected SebAppComponent(AppServices appServices) {
        this.appServices = appServices;
    }

    private app.di4.AppComponent graph() {
        return (app.di4.AppComponent) this;
    }
}
