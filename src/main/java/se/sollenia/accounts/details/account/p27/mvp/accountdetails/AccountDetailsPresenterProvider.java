/*
 * Builds one of three objects on demand from six injected providers, choosing by the kind fixed at
 * construction. Every get() call reads all six providers and constructs a new instance. Each
 * supplied value is cast to the type the chosen constructor expects, so a provider of the wrong
 * type throws ClassCastException at get() time rather than during wiring.
 */
package se.sollenia.accounts.details.account.p27.mvp.accountdetails;

import android.content.Context;

import app.prefs.LocalePrefs;
import usecase.GetSessionUseCase;
import usecase.RemoveInfoMessagesUseCase;
import usecase.IsLoggedInUseCase;

import kotlinx.coroutines.CoroutineDispatcher;

import se.sollenia.accounts.payments.paymentsroot.mvp.SMEPaymentsPresenterImpl;
import se.sollenia.accounts.payments.paymentsroot.mvp.PrivatePaymentsPresenterBase;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.aggregation.update.ProvidersUpdateView;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.feature.tools.settings.language.LanguageSettingsViewModel;
import se.sollenia.network.api.customerservice.CustomerServiceCachedData;
import se.sollenia.notifications.PushMessagingManager;

public final class AccountDetailsPresenterProvider implements app.di2.ScopedProvider {
    // Selects which object get() builds
    public final int kind;
    /**
     * The meaning of each slot depends on kind: for kind 0 provider5 must yield a Context, for
     * kind 1 provider2 must, and for any other kind provider1 must yield a LocaleHelper.
     */
    public final inject.Provider provider1;
    public final inject.Provider provider2;
    public final inject.Provider provider3;
    public final inject.Provider provider4;
    public final inject.Provider provider5;
    public final inject.Provider provider6;
    public AccountDetailsPresenterProvider(inject.Provider provider1, inject.Provider provider2, inject.Provider provider3, inject.Provider provider4, inject.Provider provider5, inject.Provider provider6, int kind) {
        this.kind = kind;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
        this.provider6 = provider6;
    }
    @Override
    public final Object get() {
        // Kind 0 builds P27AccountDetailsPresenter and kind 1 builds SMEPaymentsPresenterImpl;
        // each case returns, so neither falls through.
        switch(this.kind) {
            case 0:
                return new P27AccountDetailsPresenter((P27AccountDetailsModel)this.provider1.get(), (ProvidersUpdateView)this.provider2.get(), (SebPreferences)this.provider3.get(), (EngineeringPreferences)this.provider4.get(), (Context)this.provider5.get(), (CoroutineDispatcher)this.provider6.get());
            case 1:
                return new SMEPaymentsPresenterImpl((PrivatePaymentsPresenterBase)this.provider1.get(), (Context)this.provider2.get(), (SebPreferences)this.provider3.get(), (GetSessionUseCase)this.provider4.get(), (RemoveInfoMessagesUseCase)this.provider5.get(), (EngineeringPreferences)this.provider6.get());
        }
        // Every kind other than 0 or 1, such as 2 or -1, reaches this line and builds a
        // LanguageSettingsViewModel.
        return new LanguageSettingsViewModel((com.melsanor.apputils.common.util.LocaleHelper)this.provider1.get(), (LocalePrefs)this.provider2.get(), (PushMessagingManager)this.provider3.get(), (CustomerServiceCachedData)this.provider4.get(), (IsLoggedInUseCase)this.provider5.get(), (GetSessionUseCase)this.provider6.get());
    }
}
