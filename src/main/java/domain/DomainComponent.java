package domain;

import androidx.compose.runtime.DisposableScope;
import se.sollenia.lib.domain.accounts.ExternalAccountsUseCase;
import se.sollenia.lib.domain.accounts.UpdateTinkDeviceUseCase;
import se.sollenia.lib.domain.tink.AbsPrivateBuntListPresenter;
import se.sollenia.lib.domain.tink.AdapterErrorFactory;
import se.sollenia.lib.domain.tink.AdapterState;
import se.sollenia.lib.domain.tink.CallbackSink;
import se.sollenia.lib.domain.tink.Callbacks;
import se.sollenia.lib.domain.tink.CategorizeTinkTransactionsUseCase;
import se.sollenia.lib.domain.tink.CheckTinkUserUseCase;
import se.sollenia.lib.domain.tink.CreateTinkCredentialUseCase;
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase;
import se.sollenia.lib.domain.tink.GetExternalSavingsUseCase;
import se.sollenia.lib.domain.tink.GetPendingMigrationsUseCase;
import se.sollenia.lib.domain.tink.GetTinkCategoriesUseCase;
import se.sollenia.lib.domain.tink.GetTinkProvidersUseCase;
import se.sollenia.lib.domain.tink.GetTinkUserProfileUseCase;
import se.sollenia.lib.domain.tink.GetWebAgreementSignStatusUseCase;
import se.sollenia.lib.domain.tink.IkfListener;
import se.sollenia.lib.domain.tink.MasCallbacksHolder;
import se.sollenia.lib.domain.tink.PaymentFormModel;
import se.sollenia.lib.domain.tink.PaymentsView;
import se.sollenia.lib.domain.tink.PerformAccountExclusionWorkaroundUseCase;
import se.sollenia.lib.domain.tink.PrimaryActionsBinding;
import se.sollenia.lib.domain.tink.PrivatePaymentsModel;
import se.sollenia.lib.domain.tink.PutTinkAccountUseCase;
import se.sollenia.lib.domain.tink.PutTinkUserProfileUseCase;
import se.sollenia.lib.domain.tink.SoftInputAdjuster;
import se.sollenia.lib.domain.tink.TinkPaymentsUseCase;
import se.sollenia.lib.domain.tink.TinkSyncUseCase;
import se.sollenia.lib.domain.tink.TinkUseCase;
import se.sollenia.lib.domain.tink.TopBarKt;
import se.sollenia.lib.domain.tink.UpdateTinkCredentialsUseCase;
import se.sollenia.lib.domain.tink.UserSession;
import se.sollenia.lib.domain.tink.ViewCleaner;
import se.sollenia.lib.domain.tink.dataSourceHolder;

/**
 * The use cases of aggregated (Tink) accounts and their screens, which the application graph
 * (DomainComponentImpl) builds anew on each call.
 */
public interface DomainComponent {
    AbsPrivateBuntListPresenter getBuntListPresenter();
    AdapterErrorFactory getAdapterErrorFactory();
    AdapterState getAdapterState();
    ExternalAccountsUseCase getExternalAccountsUseCase();
    Callbacks getCallbacks();
    CallbackSink getCallbackSink();
    CategorizeTinkTransactionsUseCase getCategorizeTinkTransactionsUseCase();
    CheckTinkUserUseCase getCheckTinkUserUseCase();
    DisposableScope getTinkScope();
    CreateTinkCredentialUseCase getCreateTinkCredentialUseCase();
    GetConnectedProvidersUseCase getConnectedProvidersUseCase();
    GetPendingMigrationsUseCase getPendingMigrationsUseCase();
    GetExternalSavingsUseCase getExternalSavingsUseCase();
    GetTinkCategoriesUseCase getTinkCategoriesUseCase();
    GetTinkProvidersUseCase getTinkProvidersUseCase();
    GetTinkUserProfileUseCase getTinkUserProfileUseCase();
    GetWebAgreementSignStatusUseCase getWebAgreementSignStatusUseCase();
    IkfListener getIkfListener();
    MasCallbacksHolder getMasCallbacksHolder();
    PaymentFormModel getPaymentFormModel();
    PaymentsView getPaymentsView();
    PerformAccountExclusionWorkaroundUseCase getPerformAccountExclusionWorkaroundUseCase();
    PrimaryActionsBinding getPrimaryActionsBinding();
    PrivatePaymentsModel getPrivatePaymentsModel();
    PutTinkAccountUseCase getPutTinkAccountUseCase();
    PutTinkUserProfileUseCase getPutTinkUserProfileUseCase();
    SoftInputAdjuster getSoftInputAdjuster();
    TinkPaymentsUseCase getTinkPaymentsUseCase();
    TinkSyncUseCase getTinkSyncUseCase();
    TopBarKt getTinkTopBar();
    UpdateTinkCredentialsUseCase getUpdateTinkCredentialsUseCase();
    UpdateTinkDeviceUseCase getUpdateTinkDeviceUseCase();
    UserSession getUserSession();
    ViewCleaner getViewCleaner();
    dataSourceHolder getDataSourceHolder();
    /** The credentials use case, under the name the accounts overview's wiring reads it. */
    TinkUseCase getTinkGateway();
    default TinkUseCase getTinkUseCase() { return getTinkGateway(); }
    default TinkUseCase tinkUseCase() { return getTinkGateway(); }
    /** The connected-providers use case, under the name the aggregation list's provider reads it. */
    GetConnectedProvidersUseCase connectedProvidersUseCase();
    /** The put-account use case, under the name the external account settings' provider reads it. */
    PutTinkAccountUseCase putTinkAccountUseCase();
    /** The Tink repository and device session the accounts component hands out. */
    se.sollenia.lib.data.repositories.tink.TinkRepository getTinkRepository();
    se.sollenia.lib.domain.tink.TinkSession getTinkSession();
    /** The aggregator service the add-accounts graph hands to the account selection (the bank's questions answered). */
    se.sollenia.lib.domain.tink.TinkService tinkService();
    /** The Tink repository under the name the categorization pages read it. */
    default se.sollenia.lib.data.repositories.tink.TinkRepository tinkRepository() { return getTinkRepository(); }
    /** The update sheet's names for the credentials update and the provider migration. */
    default UpdateTinkCredentialsUseCase updateTinkCredentialsUseCase() { return getUpdateTinkCredentialsUseCase(); }
    default PutTinkUserProfileUseCase putTinkUserProfileUseCase() { return getPutTinkUserProfileUseCase(); }
    /** Where the dashboard settings read the profile and list the aggregator's accounts: the graph's Tink repository. */
    default se.sollenia.lib.domain.tink.UserProfileSource userProfileSource() { return new se.sollenia.lib.domain.tink.UserProfileSource(getTinkRepository()); }
    default se.sollenia.lib.domain.tink.TinkAccountsUseCase tinkAccountsUseCase() { return new se.sollenia.lib.domain.tink.TinkAccountsUseCase(getTinkRepository()); }
    /** The accounts linked at other banks, fetched anew over the graph's Tink repository, as the P27 overview's wiring reads them. */
    default se.sollenia.lib.domain.tink.GetConnectedTinkAccounts getTinkLinkedAccounts() { return new se.sollenia.lib.domain.tink.GetConnectedTinkAccounts(getTinkRepository()); }
    /** The dashboard settings' statistics: the graph's statistics repository. */
    se.sollenia.lib.domain.tink.FetchTinkStatisticsUseCase fetchTinkStatisticsUseCase();
    default CallbackSink migrateConnectedProvider() { return getCallbackSink(); }
    default CallbackSink providerMigrator() { return getCallbackSink(); }
    default CallbackSink getTinkCredentialsUseCase() { return getCallbackSink(); }
    /** The names the aggregation screens read as Kotlin properties (a property x is read through getX). */
    default GetPendingMigrationsUseCase getGetPendingMigrationsUseCase() { return getPendingMigrationsUseCase(); }
    default GetConnectedProvidersUseCase getGetConnectedProvidersUseCase() { return getConnectedProvidersUseCase(); }
    default CallbackSink getGetMigrateConnectedProviderUseCase() { return getCallbackSink(); }
    default se.sollenia.lib.domain.tink.TinkCredentialLaunchManager getTinkCredentialLaunchManager() { return new se.sollenia.lib.domain.tink.TinkCredentialLaunchManager(getTinkRepository()); }
    /** The P27 accounts use case (DomainComponentImpl's, as AccountUseCases gives it), and under the name the file content screen reads it. */
    se.sollenia.lib.domain.accounts.GetP27AccountsUseCase getP27AccountsUseCase();
    default se.sollenia.lib.domain.accounts.GetP27AccountsUseCase accountsRepository() { return getP27AccountsUseCase(); }
}
