/*
 * Builds the object graph for the account-selection screens from a DomainComponent and one
 * TinkCredential, and gives SelectAccountsFragment its presenter. The constructor chains the
 * providers. The credential, the use case and the service feed one factory. That factory's
 * provider then feeds a second factory, and the second factory's output is what the fragment
 * receives.
 */
package se.sollenia.core.app.aggregation.add.setup;

import app.di.AppServices;

import domain.DomainComponent;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.accounts.details.cardservices.mvp.CardServicesProvider;
import se.sollenia.accounts.info.mvp.ProviderFactory;
import se.sollenia.lib.domain.model.tink.TinkCredential;
import se.sollenia.lib.domain.tink.TinkService;
import se.sollenia.lib.domain.tink.TinkUseCase;

public final class AddAccountsComponent implements SelectAccountsInjector {

    public final AppServices scope;
    public app.di2.InstanceProvider credential;
    public inject.Provider<AddAccountsPresenter> presenterProvider;
    public inject.Provider<AddAccountsView> infoPresenterProvider;

    public AddAccountsComponent(AppServices scope, DomainComponent domainComponent, TinkCredential credential) {
        this.scope = scope;
        // The same wrapper goes to both factories below, so both see one credential.
        app.di2.InstanceProvider instanceFactory = app.di2.InstanceProvider.of(credential);
        this.credential = instanceFactory;
        UseCaseProvider useCaseProvider = new UseCaseProvider(domainComponent);
        ServiceProvider serviceProvider = new ServiceProvider(domainComponent);
        // Must be built before the second factory, which takes this provider as one of its inputs.
        inject.Provider<AddAccountsPresenter> presenter = app.di2.DoubleCheck.provider(new CardServicesProvider(instanceFactory, useCaseProvider, serviceProvider, 1));
        this.presenterProvider = presenter;
        this.infoPresenterProvider = app.di2.DoubleCheck.provider(new ProviderFactory(presenter, instanceFactory, 3));
    }

    /**
     * Injects SelectAccountsFragment
     */
    @Override
    public void inject(SelectAccountsFragment selectAccountsFragment) {
        // Reads from the provider the constructor stored; nothing is built at injection time.
        selectAccountsFragment.presenter = infoPresenterProvider.get();
    }

    /** SelectAccountsActivity holds no injected fields, so there is nothing to fill. */
    public void inject(SelectAccountsActivity selectAccountsActivity) {
    }

    /**
     * Asks the component for the TinkUseCase on every get call instead of keeping it, and passes
     * it through the not-null check before returning it untyped.
     */
    public static final class UseCaseProvider implements inject.Provider {
        public final DomainComponent component;

        public UseCaseProvider(DomainComponent domainComponent) {
            component = domainComponent;
        }

        @Override
        public Object get() {
            TinkUseCase useCase = component.tinkUseCase();
            AppHelpers.checkNotNullFromProvides(useCase);
            return useCase;
        }
    }

    /**
     * Same lookup as UseCaseProvider, but for the TinkService.
     */
    public static final class ServiceProvider implements inject.Provider {
        public final DomainComponent component;

        public ServiceProvider(DomainComponent domainComponent) {
            component = domainComponent;
        }

        @Override
        public Object get() {
            TinkService service = component.tinkService();
            AppHelpers.checkNotNullFromProvides(service);
            return service;
        }
    }
}
