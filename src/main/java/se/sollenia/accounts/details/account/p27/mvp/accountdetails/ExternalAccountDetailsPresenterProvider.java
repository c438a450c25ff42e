/*
 * Builds one of three objects on demand from six injected providers, choosing by the kind fixed at
 * construction. Each get() call reads all six providers and returns a new instance. Every value is
 * cast to the type the chosen constructor expects, so a provider that supplies the wrong type
 * throws ClassCastException at that call.
 */
package se.sollenia.accounts.details.account.p27.mvp.accountdetails;

import android.content.Context;

import usecase.GetSessionUseCase;
import usecase.RemoveInfoMessagesUseCase;

import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.aggregation.update.ProvidersUpdateView;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.lib.domain.savings.GetIskAccountUseCase;
import se.sollenia.lib.domain.savings.GetSavingsAccountDetailsUseCase;
import se.sollenia.lib.domain.savings.GetSavingsAccountsUseCase;
import se.sollenia.lib.domain.savings.RefreshSavingsAccountsUseCase;
import se.sollenia.lib.domain.tink.GetExternalSavingsUseCase;
import se.sollenia.loans.overview.mvp.LoansModel;
import se.sollenia.loans.overview.mvp.LoansPresenterImpl;
import se.sollenia.model.mas.adapter.account.SebAccount;
import se.sollenia.savings.accountinfo.mvp.SavingsAccountInfoModelImpl;

public final class ExternalAccountDetailsPresenterProvider implements app.di2.ScopedProvider {
    // Selects which object get() builds
    public final int kind;
    /**
     * What each slot holds depends on kind. Context is provider5 for kind 0 but provider4 for kind
     * 1, and provider6 is a GetSessionUseCase for both but a SebAccount otherwise.
     */
    public final inject.Provider provider1;
    public final inject.Provider provider2;
    public final inject.Provider provider3;
    public final inject.Provider provider4;
    public final inject.Provider provider5;
    public final inject.Provider provider6;
    public ExternalAccountDetailsPresenterProvider(inject.Provider provider1, inject.Provider provider2, inject.Provider provider3, inject.Provider provider4, inject.Provider provider5, inject.Provider provider6, int kind) {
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
        // Kind 0 builds P27ExternalAccountDetailsPresenter from the external details model, an
        // update view, two preference objects, a Context and a GetSessionUseCase; each case
        // returns, so none falls through.
        switch(this.kind) {
            case 0:
                return new P27ExternalAccountDetailsPresenter((P27ExternalAccountDetailsModel)this.provider1.get(), (ProvidersUpdateView)this.provider2.get(), (SebPreferences)this.provider3.get(), (EngineeringPreferences)this.provider4.get(), (Context)this.provider5.get(), (GetSessionUseCase)this.provider6.get());
            case 1:
                // Kind 1 builds LoansPresenterImpl, which expects a LoansModel in provider1 where
                // kind 0 expects a P27ExternalAccountDetailsModel.
                return new LoansPresenterImpl((LoansModel)this.provider1.get(), (SebPreferences)this.provider2.get(), (EngineeringPreferences)this.provider3.get(), (Context)this.provider4.get(), (RemoveInfoMessagesUseCase)this.provider5.get(), (GetSessionUseCase)this.provider6.get());
        }
        // Every kind other than 0 or 1, such as 2, reaches this line and builds a
        // SavingsAccountInfoModelImpl. That object is a model rather than a presenter, and it
        // takes five savings use cases followed by the account from provider6.
        return new SavingsAccountInfoModelImpl((RefreshSavingsAccountsUseCase)this.provider1.get(), (GetSavingsAccountsUseCase)this.provider2.get(), (GetSavingsAccountDetailsUseCase)this.provider3.get(), (GetExternalSavingsUseCase)this.provider4.get(), (GetIskAccountUseCase)this.provider5.get(), (SebAccount)this.provider6.get());
    }
}
