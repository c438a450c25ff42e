/*
 * Builds one of three objects on each get(), selected by the int fixed at construction and
 * assembled from five injected providers read in order A to E. Selector 0 yields an SmeSendModel,
 * 1 a CurrencyConverterPresenter, and any other value an IskSavingsDetailsModelImpl. Each branch
 * casts the providers' results to the types its constructor needs, so the providers must be wired
 * to match the selector.
 */
package se.sollenia.accounts.payments.details.old.send.mvp;

import app.core.BackendProvider;
import inject.Provider;
import app.di2.ScopedProvider;

import com.squareup.moshi.Moshi;

import java.util.Map;

import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.feature.tools.currencyconverter.mvp.CurrencyConverterPresenter;
import se.sollenia.feature.tools.currencyconverter.mvp.CurrencyConverterView;
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase;
import se.sollenia.lib.domain.savings.RefreshSavingsAccountsUseCase;
import se.sollenia.lib.domain.savings.SavingsRepository;
import se.sollenia.model.mas.adapter.MasAdapter;
import se.sollenia.model.mas.adapter.account.MergedSavingsAccount;
import se.sollenia.network.api.currencyconverter.CurrencyConverterService;
import se.sollenia.savings.details.isk.mvp.IskSavingsDetailsModelImpl;
import support.lazy.LazyRepository;

public final class SendModelFactory implements ScopedProvider {
    /**
     * Any value other than 0 or 1, such as 2 or -1, reaches the default branch.
     */
    public final int selector;
    public final Provider providerA;
    public final Provider providerB;
    public final Provider providerC;
    public final Provider providerD;
    public final Provider providerE;

    public SendModelFactory(Provider providerA, Provider providerB, Provider providerC, Provider providerD, Provider providerE, int selector) {
        this.selector = selector;
        this.providerA = providerA;
        this.providerB = providerB;
        this.providerC = providerC;
        this.providerD = providerD;
        this.providerE = providerE;
    }
    
    @Override
    public Object get() {
        // Every call queries all five providers anew and constructs a new object. A provider that
        // yields the wrong type throws ClassCastException at its cast.
        switch (this.selector) {
            case 0: {
                MasAdapter masAdapter = (MasAdapter)this.providerA.get();
                BackendProvider backendProvider = (BackendProvider)this.providerB.get();
                // providerC supplies a Boolean flag only in this branch; in the other branches it
                // gives the converter service or the refresh use case.
                Boolean flag = (Boolean)this.providerC.get();
                EngineeringPreferences eng = (EngineeringPreferences)this.providerD.get();
                GetP27AccountsUseCase getP27AccountsUseCase = (GetP27AccountsUseCase)this.providerE.get();
                return new SmeSendModel(masAdapter, backendProvider, flag, eng, getP27AccountsUseCase);
            }
            case 1: {
                CurrencyConverterView view = (CurrencyConverterView)this.providerA.get();
                Moshi moshi = (Moshi)this.providerB.get();
                CurrencyConverterService service = (CurrencyConverterService)this.providerC.get();
                // The Map is a raw type, so its key and value types go unchecked here.
                Map map = (Map)this.providerD.get();
                String text = (String)this.providerE.get();
                return new CurrencyConverterPresenter(view, moshi, service, map, text);
            }
            default: {
                // In this branch providerA supplies the savings repository and providerD the
                // MergedSavingsAccount that the details model is built for.
                SavingsRepository savingsRepository = (SavingsRepository)this.providerA.get();
                LazyRepository lazyRepository = (LazyRepository)this.providerB.get();
                RefreshSavingsAccountsUseCase refreshSavingsAccountsUseCase = (RefreshSavingsAccountsUseCase)this.providerC.get();
                MergedSavingsAccount account = (MergedSavingsAccount)this.providerD.get();
                EngineeringPreferences engineeringPreferences = (EngineeringPreferences)this.providerE.get();
                return new IskSavingsDetailsModelImpl(savingsRepository, lazyRepository, refreshSavingsAccountsUseCase, account, engineeringPreferences);
            }
        }
    }
}
