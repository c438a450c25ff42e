/*
 * Builds a new PrivatePaymentsModelImpl on every call to get. The constructor and the static
 * create only store the ten providers; nothing is resolved before get, so creating the factory
 * does not need any dependency to be ready. Inside get, each provider is asked for its value and
 * the values are passed to the model's constructor by position, so the order of the arguments
 * there decides which dependency fills which parameter. Some field names differ from the type they
 * provide, so match by type when changing them.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp;

import app.accountformat.FeatureController;
import app.di2.ScopedProvider;
import features.FeatureFlags;
import inject.Provider;
import support.lazy.LazyRepository;
import se.sollenia.accountinfo.ShouldUseSaasSigningUseCaseFactory;
import se.sollenia.accounts.payments.repository.PaymentsRepository;
import se.sollenia.accounts.payments.usecase.GetAccountsInfoUseCase;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.lib.domain.accounts.ClearFutureEventsUseCase;
import se.sollenia.lib.domain.accounts.GetAllFutureEventsUseCase;
import se.sollenia.lib.domain.apiversioning.ShouldUseSaasSigningUseCase;
import se.sollenia.lib.domain.payments.signing.PollSigningUseCase;
import se.sollenia.lib.domain.payments.signing.SignPrivatePaymentsUseCase;

public final class PrivatePaymentsPresenterFactory implements ScopedProvider {
    /**
     * Provides the ClearFutureEventsUseCase, which get passes as the model's seventh argument.
     */
    public final Provider<ClearFutureEventsUseCase> accountsUseCase;
    public final Provider<GetAccountsInfoUseCase> accountsInfoUseCase;
    public final Provider<GetAllFutureEventsUseCase> futureEventsUseCase;
    public final Provider<FeatureFlags> featureFlags;
    public final Provider<PollSigningUseCase> pollSigning;
    /**
     * Provides the EngineeringPreferences, passed as the third argument.
     */
    public final Provider<EngineeringPreferences> preferences;
    public final Provider<LazyRepository<PaymentsRepository>> repository;
    public final Provider<SignPrivatePaymentsUseCase> signingUseCase;
    /**
     * Filled from the ShouldUseSaasSigningUseCaseFactory constructor argument, so that factory
     * serves as the Provider whose get supplies the use case.
     */
    public final Provider<ShouldUseSaasSigningUseCase> saasSigning;
    /**
     * Provides the FeatureController, passed as the sixth argument.
     */
    public final Provider<FeatureController> sessionRepository;

    /**
     * Parameters arrive in this order: repository, future events, preferences, accounts info,
     * feature flags, feature controller, clear future events, saas signing, poll signing, sign
     * payments. That order differs from the field declarations, and each value is stored as given.
     */
    public PrivatePaymentsPresenterFactory(Provider<LazyRepository<PaymentsRepository>> repositoryProvider, Provider<GetAllFutureEventsUseCase> futureEventsProvider, Provider<EngineeringPreferences> preferencesProvider, Provider<GetAccountsInfoUseCase> accountsInfoProvider, Provider<FeatureFlags> featureFlagsProvider, Provider<FeatureController> featureControllerProvider, Provider<ClearFutureEventsUseCase> clearFutureEventsProvider, ShouldUseSaasSigningUseCaseFactory saasSigningProvider, Provider<PollSigningUseCase> pollSigningProvider, Provider<SignPrivatePaymentsUseCase> signPaymentsProvider) {
        this.repository = repositoryProvider;
        this.futureEventsUseCase = futureEventsProvider;
        this.preferences = preferencesProvider;
        this.accountsInfoUseCase = accountsInfoProvider;
        this.featureFlags = featureFlagsProvider;
        this.sessionRepository = featureControllerProvider;
        this.accountsUseCase = clearFutureEventsProvider;
        this.saasSigning = saasSigningProvider;
        this.pollSigning = pollSigningProvider;
        this.signingUseCase = signPaymentsProvider;
    }

    /**
     * Static entry taking the same ten arguments in the same order and forwarding them unchanged
     * to the constructor.
     */
    public static PrivatePaymentsPresenterFactory create(Provider<LazyRepository<PaymentsRepository>> repositoryProvider, Provider<GetAllFutureEventsUseCase> futureEventsProvider, Provider<EngineeringPreferences> preferencesProvider, Provider<GetAccountsInfoUseCase> accountsInfoProvider, Provider<FeatureFlags> featureFlagsProvider, Provider<FeatureController> featureControllerProvider, Provider<ClearFutureEventsUseCase> clearFutureEventsProvider, ShouldUseSaasSigningUseCaseFactory saasSigningProvider, Provider<PollSigningUseCase> pollSigningProvider, Provider<SignPrivatePaymentsUseCase> signPaymentsProvider) {
        return new PrivatePaymentsPresenterFactory(repositoryProvider, futureEventsProvider, preferencesProvider, accountsInfoProvider, featureFlagsProvider, featureControllerProvider, clearFutureEventsProvider, saasSigningProvider, pollSigningProvider, signPaymentsProvider);
    }

    @Override 
    public Object get() {
        // Each provider is asked here, at get time, so a provider that returns a new object per
        // call gives each model its own dependency.
        LazyRepository<PaymentsRepository> lazyRepository = this.repository.get();
        GetAllFutureEventsUseCase getAllFutureEventsUseCase = this.futureEventsUseCase.get();
        EngineeringPreferences engineeringPreferences = this.preferences.get();
        GetAccountsInfoUseCase getAccountsInfoUseCase = this.accountsInfoUseCase.get();
        FeatureFlags featureFlags = this.featureFlags.get();
        FeatureController featureController = this.sessionRepository.get();
        ClearFutureEventsUseCase clearFutureEventsUseCase = this.accountsUseCase.get();
        ShouldUseSaasSigningUseCase shouldUseSaasSigningUseCase = this.saasSigning.get();
        PollSigningUseCase pollSigningUseCase = this.pollSigning.get();
        SignPrivatePaymentsUseCase signPrivatePaymentsUseCase = this.signingUseCase.get();
        // Returned as Object to satisfy ScopedProvider. The positional order must follow the
        // model's constructor: repository, future events, preferences, accounts info, flags,
        // feature controller, clear future events, saas signing, poll signing, signing.
        return new PrivatePaymentsModelImpl(lazyRepository, getAllFutureEventsUseCase, engineeringPreferences, getAccountsInfoUseCase, featureFlags, featureController, clearFutureEventsUseCase, shouldUseSaasSigningUseCase, pollSigningUseCase, signPrivatePaymentsUseCase);
    }
}
