/*
 * Builds one of seventeen objects from the results of two shared providers, picked by caseId. Each
 * get() call resolves providerOne and then providerTwo, casts each result to the parameter type
 * the chosen constructor expects, and returns a new instance, so nothing is cached between calls.
 * create() fixes caseId at 16, which matches no case label and so yields a YourMeetingsRepository;
 * any other variant needs its caseId passed to the constructor.
 */
package se.sollenia.accounts.info.mvp;

import android.content.Context;

import com.squareup.moshi.Moshi;

import app.util.BankListLoader;

import config.AppConfig;

import app.einvoice.presentation.ConnectEInvoicePresenter;

import support.lazy.LazyRepository;

import app.einvoice2.EinvoiceDataSource;
import app.einvoice2.EinvoicePresenter;

import inject.Provider;

import mas.MasRequestModel;

import app.prefs.SavingsPrefs;

import retrofit2.Retrofit;

import app.di2.ScopedProvider;

import se.sollenia.bankidandsecurity.api.BankIdAndSecurityService;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.common.preferences.PreferencesStore;
import se.sollenia.core.app.aggregation.add.setup.AddAccountsPresenter;
import se.sollenia.core.app.aggregation.add.setup.SelectAccountsPresenterImpl;
import se.sollenia.core.app.aggregation.settings.account.TinkAccountModel;
import se.sollenia.feature.tools.settings.settingsMvp.SettingsComponent;
import se.sollenia.feature.tools.settings.settingsMvp.SettingsPresenterImpl;
import se.sollenia.lib.data.repositories.paymentsProducts.PaymentProductsRepository;
import se.sollenia.lib.data.repositories.paymentsorders.PaymentOrdersRepository;
import se.sollenia.corporate.basket.domain.usecase.PaymentOrderStatusUseCase;
import se.sollenia.lib.domain.accounts.GetAccountsAndCardsUseCase;
import se.sollenia.lib.domain.model.tink.ExternalInvestmentAccount;
import se.sollenia.lib.domain.model.tink.TinkAccount;
import se.sollenia.lib.domain.model.tink.TinkCredential;
import se.sollenia.lib.domain.payments.paymentsProducts.PaymentProductsUseCase;
import se.sollenia.lib.domain.tink.PutTinkAccountUseCase;
import se.sollenia.model.mas.adapter.MasAdapter;
import se.sollenia.model.mas.adapter.account.SebAccount;
import se.sollenia.network.api.customerservice.Category;
import se.sollenia.network.api.lordavan.LordaVanService;
import se.sollenia.network.api.lordavan.LordaVanSource;
import se.sollenia.network.api.yourmeeting.YourMeetingsService;
import se.sollenia.notifications.PushMessagingManager;
import se.sollenia.quicktransfer.p27.mvp.QuickTransferModel;
import se.sollenia.savings.details.external.mvp.ExternalSavingsDetailsModelImpl;
import se.sollenia.savings.details.isk.p27.mvp.IskSavingsDetailsModel;
import se.sollenia.savings.details.isk.p27.mvp.P27IskSavingsDetailsPresenterImpl;
import se.sollenia.support.customerservice.categories.mvp.CategoriesModel;
import se.sollenia.support.customerservice.categories.mvp.CategoriesPresenterImpl;
import se.sollenia.support.yourmeeting.YourMeetingsRepository;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ProviderFactory implements ScopedProvider {
    /**
     * Supplies the first constructor argument; the type it must return depends on caseId, for
     * example a LazyRepository for case 0 but a Retrofit for case 1.
     */
    public final Provider providerOne;
    /**
     * Supplies the second argument; case 10 needs it to yield a String, and cases 6 and 9 need a
     * CoroutineDispatcher.
     */
    public final Provider providerTwo;

    // Selects which object get() builds.
    public final int caseId;

    /**
     * No range check is made: any caseId outside 0 to 15, negative ones included, reaches the
     * default branch of get().
     */
    public ProviderFactory(Provider providerOne, Provider providerTwo, int caseId) {
        this.caseId = caseId;
        this.providerOne = providerOne;
        this.providerTwo = providerTwo;
    }

    /**
     * Shortcut for the YourMeetingsRepository variant: 16 is past the last case label, so get()
     * falls through to default.
     */
    public static ProviderFactory create(Provider providerOne, Provider providerTwo) {
        return new ProviderFactory(providerOne,
                providerTwo, 16);
    }

    @Override
    public final Object get() {
        // A provider that returns an object of the wrong type makes the matching cast throw
        // ClassCastException here, when get() runs, not when the factory is built.
        switch (caseId) {
            case 0:
                return new AccountInfoModelImpl(
                        (LazyRepository) providerOne.get(),
                        (SebAccount) providerTwo.get());
            case 1:
                return new BankIdAndSecurityService((Retrofit) providerOne.get(),
                        (AppConfig) providerTwo.get());
            case 2:
                return new PreferencesStore(
                        (Context) providerOne.get(),
                        (EngineeringPreferences) providerTwo.get());
            case 3:
                return new SelectAccountsPresenterImpl(
                        (AddAccountsPresenter) providerOne.get(),
                        (TinkCredential) providerTwo.get());
            case 4:
                return new TinkAccountModel(
                        (PutTinkAccountUseCase) providerOne.get(),
                        (TinkAccount) providerTwo.get());
            case 5: {
                // Resolution order matches every other case, providerOne first and then
                // providerTwo.
                Context context = (Context) providerOne.get();
                // The adapter is resolved, but the loader only takes the context.
                providerTwo.get();
                return new BankListLoader(context);
            }
            case 6:
                return new PaymentOrderStatusUseCase(
                        (PaymentOrdersRepository) providerOne.get(),
                        (CoroutineDispatcher) providerTwo.get());
            case 7:
                return new EinvoicePresenter(
                        (ConnectEInvoicePresenter) providerOne.get(),
                        (EinvoiceDataSource) providerTwo.get());
            case 8:
                return new SettingsPresenterImpl(
                        (PushMessagingManager) providerOne.get(),
                        (SettingsComponent) providerTwo.get());
            case 9:
                return new PaymentProductsUseCase(
                        (PaymentProductsRepository) providerOne.get(),
                        (CoroutineDispatcher) providerTwo.get());
            case 10:
                // providerTwo's result is cast straight to String; a null result passes the cast
                // and reaches the constructor as null, as it would in any other case.
                return new MasRequestModel(
                        (MasAdapter) providerOne.get(),
                        (String) providerTwo.get());
            case 11:
                return new LordaVanService(
                        (Moshi) providerOne.get(),
                        (LordaVanSource) providerTwo.get());
            case 12:
                return new QuickTransferModel(
                        (MasAdapter) providerOne.get(),
                        (GetAccountsAndCardsUseCase) providerTwo.get());
            case 13:
                return new ExternalSavingsDetailsModelImpl(
                        (LazyRepository) providerOne.get(),
                        (ExternalInvestmentAccount) providerTwo.get());
            case 14:
                return new P27IskSavingsDetailsPresenterImpl(
                        (IskSavingsDetailsModel) providerOne.get(),
                        (SavingsPrefs) providerTwo.get());
            case 15:
                return new CategoriesPresenterImpl(
                        (Category) providerOne.get(),
                        (CategoriesModel) providerTwo.get());
            // Reached for caseId 16, the value create() sets, and for any value that no label
            // above matches.
            default:
                return new YourMeetingsRepository(
                        (YourMeetingsService) providerOne.get(),
                        (AppConfig) providerTwo.get());
        }
    }
}
