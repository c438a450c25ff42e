/*
 * Builds one of thirty possible objects from a single delegate Provider, choosing the branch by an
 * integer id fixed when the factory is made. Each get() asks the delegate for one value and casts
 * it to the constructor argument type that the id needs. It then returns a newly built object, so
 * no instance is shared between calls. Each id must be paired with a delegate whose value has the
 * matching type. A mismatch fails with a ClassCastException when get() runs, not at construction.
 */
package se.sollenia.accountinfo.p27.mvp;

import android.content.Context;

import analytics.SessionSource;

import repository.CorporateComponent;

import inject.Provider;

import einvoice.ConnectEInvoiceListener;
import einvoice.ConnectEInvoiceUseCase;

import app.di2.ScopedProvider;

import usecase.IsLoggedInUseCase;
import features.FeatureFlags;
import features.GetBackendStatusUseCase;

import support.lazy.LazyRepository;

import app.prefs.SavingsPrefs;

import retrofit2.Retrofit;

import se.sollenia.accounts.details.account.mvp.similartransactions.SimilarTransactionsPresenterImpl;
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsModel;
import se.sollenia.accounts.expenses.repository.ExpensesRepository;
import se.sollenia.accounts.payments.details.old.overview.mvp.AttestOverviewPresenter;
import se.sollenia.accounts.payments.details.old.overview.mvp.AttestOverviewPresenterImpl;
import se.sollenia.accounts.payments.details.old.overview.mvp.OverviewModel;
import se.sollenia.accounts.payments.details.old.overview.mvp.OverviewRepository;
import se.sollenia.accounts.upcomingtransactions.mvp.UpcomingTransactionsDataSource;
import se.sollenia.accounts.upcomingtransactions.mvp.UpcomingTransactionsPresenterImpl;
import se.sollenia.bankidandsecurity.repository.ItemRepository;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.account.mvp.AccountInteractor;
import se.sollenia.core.app.account.mvp.ChangeAccountNamePresenter;
import se.sollenia.core.app.account.p27.mvp.P27AccountInteractor;
import se.sollenia.core.app.account.p27.mvp.P27ChangeAccountNamePresenter;
import se.sollenia.core.app.alrolia.singlethread.mvp.RepositoryThreadModel;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.corporate.basket.domain.usecase.StartSigningUseCase;
import se.sollenia.feature.tools.bankidandsecurity.BankIdAndSecurityViewModel;
import se.sollenia.feature.tools.currencyconverter.mvp.CurrencyConverterRepository;
import se.sollenia.lib.data.repositories.accounts.AccountsStateRepository;
import se.sollenia.lib.data.repositories.tink.TinkSessionRepository;
import se.sollenia.lib.domain.accounts.UpdateP27AccountUseCase;
import se.sollenia.lib.domain.tink.TinkSession;
import se.sollenia.loans.details.extern.mvp.ExternalLoanDetailsInteractor;
import se.sollenia.loans.details.extern.mvp.ExternalLoanDetailsPresenterImpl;
import se.sollenia.loans.explore.mvp.LoansExplorationRemoteModel;
import se.sollenia.model.mas.adapter.MasAdapter;
import se.sollenia.network.api.currencyconverter.CurrencyConverterService;
import se.sollenia.network.api.tink.TinkNetwork;
import se.sollenia.savings.details.holding.custody.mvp.CustodyHoldingInteractor;
import se.sollenia.savings.details.holding.custody.mvp.CustodyHoldingPresenterImpl;
import se.sollenia.savings.details.holding.fund.mvp.FundHoldingInteractor;
import se.sollenia.savings.details.holding.fund.mvp.FundHoldingPresenterImpl;
import se.sollenia.savings.explore.mvp.SavingsExplorationModelImpl;
import se.sollenia.support.yourmeeting.tab.mvp.YourMeetingTabModel;

public final class PresenterFactory implements ScopedProvider {
    /**
     * Branch selector for get(). Values 0 through 28 pick a listed constructor, and any other
     * value, negative or above 28, falls to the default branch.
     */
    public final int classId;
    /**
     * Source of the single constructor argument. It is queried on every get() call, never at
     * construction.
     */
    public final Provider delegate;

    /**
     * Stores both values unchanged and does not check the id, so an out-of-range id shows up only
     * when get() builds the default branch's object.
     */
    public PresenterFactory(Provider provider, int classId) {
        this.classId = classId;
        this.delegate = provider;
    }

    /**
     * Id 20 builds FeatureFlags, so the provider passed in must yield a SessionSource.
     */
    public static PresenterFactory create(Provider provider) {
        // Example: create(p).get() reaches case 20 and returns new FeatureFlags((SessionSource)
        // p.get()).
        return new PresenterFactory(provider, 20);
    }

    /**
     * The delegate's get() runs once per call, before the chosen constructor, whatever the branch.
     */
    @Override // app.di2.ScopedProvider
    public final Object get() {
        // classId selects which object this factory builds from the delegate's value
        switch (this.classId) {
            // Id 0 is the only branch that uses this package's P27AccountInfoSource, so the
            // delegate for it must yield an implementation of that interface.
            case 0:
                return new P27AccountInfoPresenterImpl((P27AccountInfoSource) this.delegate.get());
            case 1:
                return new SimilarTransactionsPresenterImpl((TransactionDetailsModel) this.delegate.get());
            case 2:
                return new se.sollenia.accounts.details.account.p27.mvp.similartransactions.P27SimilarTransactionsPresenterImpl((se.sollenia.accounts.details.account.p27.mvp.similartransactions.P27SimilarTransactionsModel) this.delegate.get());
            // Ids 3 and 5 both cast to MasAdapter, so a MasAdapter provider can back either an
            // ExpensesRepository or an OverviewRepository factory.
            case 3:
                return new ExpensesRepository((MasAdapter) this.delegate.get());
            // Ids 4 and 6 both take an OverviewModel but build different classes,
            // AttestOverviewPresenterImpl and AttestOverviewPresenter, so swapping the ids changes
            // the returned type.
            case 4:
                return new AttestOverviewPresenterImpl((OverviewModel) this.delegate.get());
            case 5:
                return new OverviewRepository((MasAdapter) this.delegate.get());
            case 6:
                return new AttestOverviewPresenter((OverviewModel) this.delegate.get());
            case 7:
                return new UpcomingTransactionsPresenterImpl((UpcomingTransactionsDataSource) this.delegate.get());
            // Ids 8, 9 and 13 each take a Context and each build a different class from it.
            case 8:
                return new EngineeringPreferences((Context) this.delegate.get());
            case 9:
                return new SavingsPrefs((Context) this.delegate.get());
            case 10:
                return new ChangeAccountNamePresenter((AccountInteractor) this.delegate.get());
            case 11:
                return new P27ChangeAccountNamePresenter((P27AccountInteractor) this.delegate.get());
            // Ids 12, 24, 28 and the default branch all expect a LazyRepository from the delegate.
            case 12:
                return new RepositoryThreadModel((LazyRepository) this.delegate.get());
            case 13:
                return new SebPreferences((Context) this.delegate.get());
            case 14:
                return new StartSigningUseCase((CorporateComponent) this.delegate.get());
            case 15:
                return new BankIdAndSecurityViewModel((ItemRepository) this.delegate.get());
            case 16:
                return new CurrencyConverterRepository((CurrencyConverterService) this.delegate.get());
            case 17:
                return new ConnectEInvoiceUseCase((ConnectEInvoiceListener) this.delegate.get());
            case 18:
                return new UpdateP27AccountUseCase((AccountsStateRepository) this.delegate.get());
            case 19:
                // Ids 19, 20 and 21 share a SessionSource delegate type.
                return new GetBackendStatusUseCase((SessionSource) this.delegate.get());
            case 20:
                return new FeatureFlags((SessionSource) this.delegate.get());
            case 21:
                return new IsLoggedInUseCase((SessionSource) this.delegate.get());
            case 22:
                return new TinkSession((TinkSessionRepository) this.delegate.get());
            case 23:
                return new ExternalLoanDetailsPresenterImpl((ExternalLoanDetailsInteractor) this.delegate.get());
            case 24:
                return new LoansExplorationRemoteModel((LazyRepository) this.delegate.get());
            case 25:
                return new TinkNetwork((Retrofit) this.delegate.get());
            case 26:
                return new CustodyHoldingPresenterImpl((CustodyHoldingInteractor) this.delegate.get());
            case 27:
                return new FundHoldingPresenterImpl((FundHoldingInteractor) this.delegate.get());
            case 28:
                return new SavingsExplorationModelImpl((LazyRepository) this.delegate.get());
            // Reached by any id outside 0 to 28, for example 29 or -1. The delegate must then
            // yield a LazyRepository, or the cast throws.
            default:
                return new YourMeetingTabModel((LazyRepository) this.delegate.get());
        }
    }
}
