/*
 * Supplies repositories to the repository and feature components by reaching into the
 * application's SebAppComponent on every call. The lazy getters return whatever the matching
 * provider's get() yields. getMasAccountsRepository and createSavingsGoalRepository instead build
 * a new repository on each call from AppServices dependencies. Every getter casts
 * getAppComponent() to SebAppComponent, so the application must hold a component of that type.
 */
package se.sollenia.core.app.main;

import app.core.BackendProvider;

import component.SebAppComponent;

import support.lazy.LazyRepository;

import repositories.RepositoryComponent;

import features.FeatureComponent;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.accounts.repository.MasAccountsRepository;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.feature.tools.savingsgoal.repository.SavingsGoalRepository;
import se.sollenia.model.mas.adapter.MasAdapter;

import app.di.AppServices;

public final class SebAppDependencies implements RepositoryComponent, FeatureComponent {
    /**
     * Getters read the component through this field at call time rather than keeping their own
     * reference.
     */
    public final SebApplication application;

    public SebAppDependencies(SebApplication sebApplication) {
        this.application = sebApplication;
    }

    @Override
    public LazyRepository getAccountsRepository() {
        return ((SebAppComponent) this.application.getAppComponent()).primaryRepositoryProvider.get();
    }

    @Override
    public MasAccountsRepository getMasAccountsRepository() {
        // The adapter and then the preferences each pass through checkNotNullFromProvides before a
        // fresh MasAccountsRepository is built from them.
        AppServices appServices = ((SebAppComponent) this.application.getAppComponent()).appServices;
        MasAdapter masAdapter = appServices.getMasAdapter();
        AppHelpers.checkNotNullFromProvides(masAdapter);
        EngineeringPreferences engineeringPreferences = appServices.getEngineeringPreferences();
        AppHelpers.checkNotNullFromProvides(engineeringPreferences);
        return new MasAccountsRepository(masAdapter, engineeringPreferences);
    }

    @Override
    public LazyRepository getExpensesRepository() {
        return ((SebAppComponent) this.application.getAppComponent()).secondaryRepositoryProvider.get();
    }

    @Override
    public LazyRepository getPersonalisedContentRepository() {
        // Uses the tertiary provider, the same one SebRepositoryProvider uses for its shared and
        // personalised-content repositories.
        return ((SebAppComponent) this.application.getAppComponent()).tertiaryRepositoryProvider.get();
    }

    /** The accounts service that syncs the accounts (as the loans web screen reads it), under the name AccountsWebFragment calls. */
    public se.sollenia.model.mas.adapter.MasAccountService getPrimaryRepository() { return application.getMasAdapter().getLoginService(); }

    @Override
    public LazyRepository getQuaternaryRepository() {
        return ((SebAppComponent) this.application.getAppComponent()).quaternaryRepositoryProvider.get();
    }

    @Override
    public SavingsGoalRepository createSavingsGoalRepository() {
        AppServices appServices = ((SebAppComponent) this.application.getAppComponent()).appServices;
        // The backend given to SavingsGoalRepository comes from getCustomerChatService. It and the
        // preferences both pass checkNotNullFromProvides before the new repository is built.
        BackendProvider backendProvider = appServices.getCustomerChatService();
        AppHelpers.checkNotNullFromProvides(backendProvider);
        SebPreferences sebPreferences = appServices.getSebPreferences();
        AppHelpers.checkNotNullFromProvides(sebPreferences);
        return new SavingsGoalRepository(backendProvider, sebPreferences);
    }
}
