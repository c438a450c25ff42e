/*
 * Creates one of twelve different types on demand from exactly two injected providers, with the
 * type chosen by an index fixed at construction. get() switches on that index, pulls one value
 * from each provider, casts both values to the parameter types the chosen constructor expects, and
 * returns the new instance. Nothing is cached, so every call builds a fresh object. Which type
 * each provider must supply therefore depends entirely on the index the factory was created with.
 */
package se.sollenia.accounts.details.account.mvp.accountdetails;

import app.core.BackendProvider;

import app.einvoice.presentation.ConnectEInvoicePresenter;

import kotlinx.coroutines.CoroutineDispatcher;

import support.lazy.LazyRepository;

import repository.SavingsGoalsRepository;

import se.sollenia.accounts.details.cardservices.mvp.CardServiceOpenPagePresenterImpl;
import se.sollenia.accounts.details.cardservices.mvp.CardServicesInteractor;
import se.sollenia.accounts.payments.details.old.receipt.mvp.SmeReceiptModel;
import se.sollenia.accounts.payments.details.old.receipt.mvp.SmeReceiptPresenter;
import se.sollenia.accounts.upcomingtransactions.mvp.SebAccountUpcomingTransactionsModel;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.aggregation.add.list.ListFinancialInstitutionsModelImpl;
import se.sollenia.core.app.tools.p27.P27SavingsGoalAccountPickerViewModel;
import se.sollenia.corporate.basket.domain.usecase.PaymentOrderFlowUseCase;
import se.sollenia.feature.tools.einvoice.search.mvp.EInvoiceSearchProvidersPresenterImpl;
import se.sollenia.feature.tools.einvoice.search.mvp.EinvoiceSearchPresenterProvider;
import se.sollenia.lib.data.repositories.futureevents.FutureEventsRepository;
import se.sollenia.lib.data.repositories.paymentsorders.PaymentOrdersRepository;
import se.sollenia.lib.data.repositories.futureevents.P27FutureEventsRepository;
import se.sollenia.lib.domain.accounts.GetAccountFutureEventsUseCase;
import se.sollenia.lib.domain.accounts.GetSavingsAccountsUseCase;
import se.sollenia.lib.domain.tink.GetFinancialInstitutionsUseCase;
import se.sollenia.lib.domain.tink.GetTinkAgreementUrlUseCase;
import se.sollenia.model.mas.adapter.MasAdapter;
import se.sollenia.model.mas.adapter.account.SebAccount;
import se.sollenia.network.api.customerservice.CustomerServiceCachedData;
import se.sollenia.network.api.customerservice.CustomerServiceService;
import se.sollenia.network.api.futureevents.FutureEventsNetwork;
import se.sollenia.quicktransfer.mvp.QuickTransferModel;
import se.sollenia.support.customerservice.categories.mvp.GuidesByCategoryModel;

public final class AccountDetailsModelFactory implements app.di2.ScopedProvider {

    /**
     * Supplies the first constructor argument, whose expected type changes with switchIndex: a
     * LazyRepository for index 0 but a String for index 1, for example.
     */
    public final inject.Provider firstProvider;
    public final inject.Provider secondProvider;
    /**
     * Final and set once in the constructor, so a given factory instance always builds the same
     * type.
     */
    public final int switchIndex;

    public AccountDetailsModelFactory(inject.Provider first, inject.Provider second, int index) {
        this.switchIndex = index;
        this.firstProvider = first;
        this.secondProvider = second;
    }

    // Builds the dependency selected by switchIndex from the two providers.
    @Override
    public final Object get() {
        // The fields are copied to locals before the switch. first.get() is always called before
        // second.get() because Java evaluates constructor arguments left to right, which matters
        // if either provider has side effects.
        int index = this.switchIndex;
        inject.Provider second = this.secondProvider;
        inject.Provider first = this.firstProvider;
        switch (index) {
            case 0:
                // If a provider returns a value of the wrong type, this cast throws
                // ClassCastException when get() is called, not when the factory is built; the same
                // holds for every branch.
                return new AccountDetailsModelImpl((LazyRepository) first.get(), (SebAccount) second.get());
            case 1:
                return new CardServiceOpenPagePresenterImpl((String) first.get(), (CardServicesInteractor) second.get());
            case 2:
                return new SmeReceiptPresenter((SmeReceiptModel) first.get(), (EngineeringPreferences) second.get());
            case 3:
                // Takes the same pair of inputs as index 0, a LazyRepository and a SebAccount, but
                // produces the upcoming-transactions model instead.
                return new SebAccountUpcomingTransactionsModel((LazyRepository) first.get(), (SebAccount) second.get());
            case 4:
                return new ListFinancialInstitutionsModelImpl((GetFinancialInstitutionsUseCase) first.get(), (GetTinkAgreementUrlUseCase) second.get());
            case 5:
                return new P27SavingsGoalAccountPickerViewModel((GetSavingsAccountsUseCase) first.get(), (SavingsGoalsRepository) second.get());
            case 6:
                // Indices 6 and 8 both expect a CoroutineDispatcher from secondProvider.
                return new PaymentOrderFlowUseCase((PaymentOrdersRepository) first.get(), (CoroutineDispatcher) second.get());
            case 7:
                return new EInvoiceSearchProvidersPresenterImpl((EinvoiceSearchPresenterProvider) first.get(), (ConnectEInvoicePresenter) second.get());
            case 8:
                return new P27FutureEventsRepository((FutureEventsNetwork) first.get(), (CoroutineDispatcher) second.get());
            case 9:
                return new GetAccountFutureEventsUseCase((MasAdapter) first.get(), (FutureEventsRepository) second.get());
            case 10:
                return new QuickTransferModel((MasAdapter) first.get(), (BackendProvider) second.get());
            // Any index not listed above lands here, including negatives and values such as 11 or
            // 99. An out-of-range index therefore yields a GuidesByCategoryModel instead of an
            // error.
            default:
                return new GuidesByCategoryModel((CustomerServiceService) first.get(), (CustomerServiceCachedData) second.get());
        }
    }
}
