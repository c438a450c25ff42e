/*
 * Creates one of eighteen types on demand from two injected providers, with the type chosen by an
 * index fixed at construction. get() switches on the index, obtains one value from each provider,
 * casts them to the selected constructor's parameter types, and returns a newly built object.
 * Nothing is cached, so repeated calls give distinct instances. Most branches pass both values
 * straight to a constructor, but index 10 builds from the first value and assigns the second to a
 * field afterwards.
 */
package se.sollenia.accounts.details.account.mvp.alltransactions;

import android.content.Context;

import analytics.SessionSource;

import config.AppConfig;

import kotlinx.coroutines.CoroutineDispatcher;

import app.prefs.SavingsPrefs;

import repository.AccountDetailsRepository;

import usecase.GetSessionUseCase;

import retrofit2.Retrofit;

import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsModel;
import se.sollenia.accounts.details.account.p27.mvp.alltransactions.P27AllTransactionsModel;
import se.sollenia.accounts.details.account.p27.mvp.alltransactions.P27AllTransactionsPresenter;
import se.sollenia.accounts.details.creditcard.details.mvp.CreditCardDetailsInteractor;
import se.sollenia.accounts.details.creditcard.searchtransactions.mvp.SearchCreditCardTransactionsPresenterImpl;
import se.sollenia.accounts.expenses.mvp.ExpensesModel;
import se.sollenia.accounts.expenses.mvp.ExpensesPresenterImpl;
import se.sollenia.accounts.payments.details.old.add.mvp.SmeAddFilesModel;
import se.sollenia.accounts.payments.details.old.add.mvp.SmeAddFilesPresenter;
import se.sollenia.accounts.payments.details.old.common.mvp.IkfBuntListModel;
import se.sollenia.accounts.payments.details.old.receipt.mvp.PrivateReceiptModel;
import se.sollenia.accounts.payments.details.old.receipt.mvp.PrivateReceiptPresenter;
import se.sollenia.accounts.payments.details.old.send.mvp.SmeSendTasksPresenter;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.payment.edit.EditPaymentTaskLoader;
import se.sollenia.core.app.alrolia.AlroLiaRepository;
import se.sollenia.core.app.alrolia.singlethread.mvp.SingleThreadModel;
import se.sollenia.core.app.alrolia.singlethread.mvp.AlroLiaThreadPresenter;
import se.sollenia.dap.api.DapService;
import se.sollenia.dap.repository.DigitalAgreementProcessRepositoryImpl;
import se.sollenia.feature.tools.einvoice.detail.mvp.EInvoiceDetailsPresenterImpl;
import se.sollenia.feature.tools.einvoice.detail.mvp.EinvoiceConnectionPresenter;
import se.sollenia.lib.data.repositories.paymentsorders.PaymentOrdersRepository;
import se.sollenia.lib.domain.payments.paymentsorders.PaymentOrdersUseCase;
import se.sollenia.model.mas.adapter.MasAdapter;
import se.sollenia.model.mas2.adapter.tools.EinvoiceConnectedProvider;
import se.sollenia.network.api.financialmarket.FinancialMarketService;
import se.sollenia.savings.details.external.mvp.ExternalDetailsInteractor;
import se.sollenia.savings.details.external.mvp.ExternalSavingsDetailsPresenterImpl;
import se.sollenia.savings.details.isk.mvp.IskInteractor;
import se.sollenia.savings.details.isk.mvp.IskSavingsDetailsPresenterImpl;

import app.util.BankHolidayCalendar;
import app.util.BankListLoader;

public final class AllTransactionsFactory implements app.di2.ScopedProvider {

    public final inject.Provider firstProvider;
    public final inject.Provider secondProvider;
    /**
     * Fixed at construction. It decides both the returned type and which types the two providers
     * must yield.
     */
    public final int switchIndex;

    public AllTransactionsFactory(inject.Provider first, inject.Provider second, int index) {
        this.switchIndex = index;
        this.firstProvider = first;
        this.secondProvider = second;
    }

    // Builds the dependency selected by switchIndex from the two providers.
    @Override
    public final Object get() {
        int index = this.switchIndex;
        inject.Provider second = this.secondProvider;
        inject.Provider first = this.firstProvider;
        switch (index) {
            case 0:
                // Indices 0 to 2 all take an Android Context as the second value, so
                // secondProvider must supply a Context for them.
                return new AllTransactionsPresenterImpl((TransactionDetailsModel) first.get(), (Context) second.get());
            case 1:
                return new P27AllTransactionsPresenter((P27AllTransactionsModel) first.get(), (Context) second.get());
            case 2:
                return new SearchCreditCardTransactionsPresenterImpl((CreditCardDetailsInteractor) first.get(), (Context) second.get());
            case 3:
                // AccountDetailsRepository is the second value here and also at index 10, where it
                // is assigned to a field instead of passed to a constructor.
                return new ExpensesPresenterImpl((ExpensesModel) first.get(), (AccountDetailsRepository) second.get());
            case 4:
                // Indices 4, 5, 6 and 8 all pair their first value with EngineeringPreferences as
                // the second.
                return new SmeAddFilesPresenter((SmeAddFilesModel) first.get(), (EngineeringPreferences) second.get());
            case 5:
                return new PrivateReceiptPresenter((PrivateReceiptModel) first.get(), (EngineeringPreferences) second.get());
            case 6:
                return new SmeSendTasksPresenter((IkfBuntListModel) first.get(), (EngineeringPreferences) second.get());
            case 7:
                return new EditPaymentTaskLoader((MasAdapter) first.get(), (BankListLoader) second.get());
            case 8:
                return new AlroLiaRepository((MasAdapter) first.get(), (EngineeringPreferences) second.get());
            case 9:
                return new AlroLiaThreadPresenter((SingleThreadModel) first.get(), (GetSessionUseCase) second.get());
            case 10:
                // The calendar is built from the Context alone. Its clock field is filled in on
                // the next line, so the object leaves get() with clock already set to the second
                // provider's value.
                BankHolidayCalendar bankHolidayCalendar = new BankHolidayCalendar((Context) first.get());
                // The cast runs before the assignment, so a second value of another type throws
                // ClassCastException and the half-built calendar is never returned.
                bankHolidayCalendar.clock = (AccountDetailsRepository) second.get();
                return bankHolidayCalendar;
            case 11:
                // Indices 11 and 15 take the same Retrofit and AppConfig pair and differ only in
                // the service type built.
                return new DapService((Retrofit) first.get(), (AppConfig) second.get());
            case 12:
                // Expects firstProvider to yield a DapService, the same type that index 11
                // constructs.
                return new DigitalAgreementProcessRepositoryImpl((DapService) first.get(), (SessionSource) second.get());
            case 13:
                return new EInvoiceDetailsPresenterImpl((EinvoiceConnectionPresenter) first.get(), (EinvoiceConnectedProvider) second.get());
            case 14:
                return new PaymentOrdersUseCase((PaymentOrdersRepository) first.get(), (CoroutineDispatcher) second.get());
            case 15:
                return new FinancialMarketService((Retrofit) first.get(), (AppConfig) second.get());
            case 16:
                // Index 16 and the default branch both take SavingsPrefs as the second value.
                return new ExternalSavingsDetailsPresenterImpl((ExternalDetailsInteractor) first.get(), (SavingsPrefs) second.get());
            // Reached for index 17 and for any other value outside 0 to 16, including negatives. A
            // wrong index therefore yields an IskSavingsDetailsPresenterImpl without error.
            default:
                return new IskSavingsDetailsPresenterImpl((IskInteractor) first.get(), (SavingsPrefs) second.get());
        }
    }
}
