/*
 * Declares the accessors for the shared Retrofit, the MAS cards, loans and savings repositories,
 * the account, payments, versioning and future-events repositories, the Tink repositories and
 * credentials manager, and the domain and savings component factories. AppComponentImpl implements
 * it by reading its provider fields, and there each component method builds a new object per call.
 */
package app.di;

import retrofit2.Retrofit;

import se.sollenia.core.util.SavingsGoalManager;
import se.sollenia.lib.data.repositories.accounts.AccountsStateRepository;
import se.sollenia.lib.data.repositories.apiversioning.ApiVersioningRepository;
import se.sollenia.lib.data.repositories.futureevents.FutureEventsRepository;
import se.sollenia.lib.data.repositories.mas.cards.CardsRepository;
import se.sollenia.lib.data.repositories.mas.loans.MasLoansRepository;
import se.sollenia.lib.data.repositories.mas.savings.FundAccountRepository;
import se.sollenia.lib.data.repositories.mas.savings.MasSavingsRepository;
import se.sollenia.lib.data.repositories.mas.savings.SavingsAccountRepository;
import se.sollenia.lib.data.repositories.mas.savings.SavingsStateRepository;
import se.sollenia.lib.data.repositories.paymentsProducts.PaymentProductsRepository;
import se.sollenia.lib.data.repositories.paymentsorders.PaymentOrdersRepository;
import se.sollenia.lib.data.repositories.tink.TinkAccountsRepository;
import se.sollenia.lib.data.repositories.tink.TinkCategoryRepository;
import se.sollenia.lib.data.repositories.tink.TinkCredentialsRepository;
import se.sollenia.lib.data.repositories.tink.TinkProfileRepository;
import se.sollenia.lib.data.repositories.tink.TinkRefreshRepository;
import se.sollenia.lib.data.repositories.tink.TinkUiRepository;
import se.sollenia.lib.domain.tink.UpdateTinkCredentialsManager;

public interface RepositoryComponent {

    Retrofit getRetrofit();

    CardsRepository getMasCardsRepository();

    MasLoansRepository getMasLoansRepository();

    SavingsAccountRepository getSavingsAccountRepository();

    FundAccountRepository getFundAccountRepository();

    SavingsStateRepository getSavingsStateRepository();

    UpdateTinkCredentialsManager getUpdateTinkCredentialsManager();

    AccountsStateRepository getAccountsRepository();

    TinkRefreshRepository getTinkRepository();

    TinkProfileRepository getTinkProvidersRepository();

    TinkUiRepository getTinkUiRepository();

    /**
     * Returns the category repository: AppComponentImpl backs it with tinkCategoryRepository, not
     * with its accounts provider.
     */
    TinkCategoryRepository getTinkAccountsRepository();

    /**
     * getTinkComponent, createTinkComponent and newTinkComponent share one return type, and
     * AppComponentImpl builds a fresh DomainComponentImpl for each.
     */
    DomainComponentImpl getTinkComponent();

    /**
     * In AppComponentImpl this, getTinkSavingsRepository and getTinkProvidersRepository read one
     * provider object, cast to three types.
     */
    TinkCredentialsRepository getTinkCredentialsRepository();

    TinkAccountsRepository getTinkSavingsRepository();

    /**
     * getSavingsComponent and createSavingsComponent each return a new SavingsFactory in
     * AppComponentImpl.
     */
    SavingsFactory getSavingsComponent();

    SavingsGoalManager getSavingsGoalManager();

    SavingsFactory createSavingsComponent();

    DomainComponentImpl createTinkComponent();

    PaymentProductsRepository getPaymentsProductsRepository();

    PaymentOrdersRepository getPaymentsOrdersRepository();

    ApiVersioningRepository getApiVersioningRepository();

    DomainComponentImpl newTinkComponent();

    FutureEventsRepository getFutureEventsRepository();

    MasSavingsRepository getMasSavingsRepository();

}
