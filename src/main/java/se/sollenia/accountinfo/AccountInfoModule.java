/*
 * Builds one object on each get(), of the type that index picks, and hands the provider's value to
 * it as its only constructor argument. The index is stored at construction and read only in get(),
 * so an index with no case fails there, not when the factory is made. create() is the shortcut for
 * index 0, and other indexes come in through the public constructor.
 */
package se.sollenia.accountinfo;

import analytics.SessionSource;

import support.lazy.LazyRepository;
import usecase.GetSessionStateUseCase;

import se.sollenia.accounts.upcomingtransactions.mvp.PaymentsRepositoryUpcomingTransactionsModel;
import se.sollenia.core.app.account.mvp.MasChangeAccountNameModel;
import se.sollenia.core.app.account.p27.mvp.MasAccountNameRepository;
import se.sollenia.core.app.alrolia.allthreads.mvp.ThreadsRepositoryModel;
import se.sollenia.core.app.otp.OtpFlowModelImpl;
import se.sollenia.model.mas.adapter.MasAdapter;

/**
 * One factory class serves the single-provider bindings its callers ask of it; index, fixed at
 * construction, decides what get() builds from the provider.
 */
public final class AccountInfoModule implements ShouldUseSaasSigningUseCaseFactory {

    /**
     * What this must yield depends on index: a MasAdapter for 6, 7, 12, 15, 17 and 25, a
     * LazyRepository for 3 and 14, and a SessionSource for 0 and 22.
     */
    public final inject.Provider provider;
    public final int index;

    /**
     * Nothing checks index here, so a value with no case, such as 4 or 5 (which AccountInfoFactory
     * serves), is caught only when get() runs.
     */
    public AccountInfoModule(inject.Provider provider, int index) {
        this.provider = provider;
        this.index = index;
    }

    /**
     * Index 0 builds a GetSessionStateUseCase, so the provider must yield a SessionSource.
     */
    public static AccountInfoModule create(inject.Provider provider) {
        return new AccountInfoModule(provider, 0);
    }

    // Every call builds a new object; a provider value of the wrong type fails at its cast.
    @Override
    public final Object get() {
        // For example, new AccountInfoModule(p, 7).get() calls p.get() once, casts the result to
        // MasAdapter and returns a MasAccountNameRepository built around it.
        switch (index) {
            case 0:
                return new GetSessionStateUseCase((SessionSource) provider.get());
            case 3:
                return new PaymentsRepositoryUpcomingTransactionsModel((LazyRepository) provider.get());
            case 6:
                return new MasChangeAccountNameModel((MasAdapter) provider.get());
            case 7:
                return new MasAccountNameRepository((MasAdapter) provider.get());
            case 11:
                return new se.sollenia.core.app.navigation.ToolsNavigatorImpl((se.sollenia.common.preferences.EngineeringPreferences) provider.get());
            case 12:
                return new OtpFlowModelImpl((MasAdapter) provider.get());
            case 14:
                return new ThreadsRepositoryModel((LazyRepository) provider.get());
            case 15:
                return new se.sollenia.feature.tools.einvoice.detail.mvp.EInvoiceDetailsModelImpl((MasAdapter) provider.get());
            case 17:
                return new se.sollenia.feature.tools.einvoice.search.mvp.EInvoiceSearchProvidersModelImpl((MasAdapter) provider.get());
            case 19:
                // This is the object the ShouldUseSaasSigningUseCaseFactory interface stands for,
                // built over an API versioning repository.
                return new se.sollenia.lib.domain.apiversioning.ShouldUseSaasSigningUseCase((se.sollenia.lib.data.repositories.apiversioning.ApiVersioningRepository) provider.get());
            case 20:
                return new se.sollenia.lib.domain.savings.SavingsRepository((se.sollenia.lib.data.repositories.mas.savings.SavingsStateRepository) provider.get());
            case 22:
                return new usecases.RoleSwitcher((SessionSource) provider.get());
            case 23:
                return new se.sollenia.lib.domain.tink.TinkPolicy((se.sollenia.lib.data.repositories.tink.TinkSessionRepository) provider.get());
            case 25:
                return new se.sollenia.loans.overview.repository.LoansRepository((MasAdapter) provider.get());
            case 27:
                // Here the provider must yield a built retrofit2.Retrofit rather than a
                // repository, adapter, model or session source.
                return new se.sollenia.network.api.apiversioning.MasApiVersioningNetwork((retrofit2.Retrofit) provider.get());
            case 28:
                return new se.sollenia.support.customerservice.overview.mvp.CustomerServiceOverviewPresenterImpl((se.sollenia.support.customerservice.overview.mvp.CustomerServiceOverviewModel) provider.get());
            default:
                // The AssertionError carries the unknown index, so index 4 fails with the message
                // "4".
                throw new AssertionError(index);
        }
    }
}
