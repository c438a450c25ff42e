/*
 * Builds a P27ExternalAccountDetailsModel from seven injected sources on each get() call. Every
 * provider is resolved at that moment, and the values are passed in the order the model's
 * constructor declares them.
 */
package se.sollenia.accounts.details.account.p27.mvp.accountdetails;

import usecase.GetSessionStateUseCase;

import se.sollenia.lib.domain.accounts.AccountTransactions;
import se.sollenia.lib.domain.accounts.GetExternalAccountTransactionsUseCase;
import se.sollenia.lib.domain.accounts.GetTinkifiedAccountUseCase;
import se.sollenia.lib.domain.accounts.UpdateTinkDeviceUseCase;
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount;
import se.sollenia.lib.domain.tink.GetTinkCategoriesUseCase;

public final class P27ExternalAccountDetailsModelProvider implements app.di2.ScopedProvider {
    public final inject.Provider<GetTinkifiedAccountUseCase> useCase;
    public final inject.Provider<GetExternalAccountTransactionsUseCase> externalUseCase;
    /**
     * Supplies a GetSessionStateUseCase, passed as the model's third argument.
     */
    public final inject.Provider<GetSessionStateUseCase> dispatcher;
    public final inject.Provider<GetTinkCategoriesUseCase> tinkCategoriesUseCase;
    public final inject.Provider<AccountTransactions> savingsUseCase;
    /**
     * Supplies an UpdateTinkDeviceUseCase, passed sixth, just before the external account id.
     */
    public final inject.Provider<UpdateTinkDeviceUseCase> balanceUseCase;
    public final inject.Provider<TinkifiedAccount.Id.External> externalAccountId;
    /**
     * Raw Provider parameters are stored into typed fields unchecked, so a provider of the wrong
     * type surfaces as a ClassCastException in get(); externalAccountId comes from an
     * app.di2.InstanceProvider.
     */
    public P27ExternalAccountDetailsModelProvider(inject.Provider useCase, inject.Provider externalUseCase, inject.Provider dispatcher, inject.Provider tinkCategoriesUseCase, inject.Provider savingsUseCase, inject.Provider balanceUseCase, app.di2.InstanceProvider externalAccountId) {
        this.useCase = useCase;
        this.externalUseCase = externalUseCase;
        this.dispatcher = dispatcher;
        this.tinkCategoriesUseCase = tinkCategoriesUseCase;
        this.savingsUseCase = savingsUseCase;
        this.balanceUseCase = balanceUseCase;
        this.externalAccountId = externalAccountId;
    }
    @Override
    public final Object get() {
        return new P27ExternalAccountDetailsModel(this.useCase.get(), this.externalUseCase.get(), this.dispatcher.get(), this.tinkCategoriesUseCase.get(), this.savingsUseCase.get(), this.balanceUseCase.get(), this.externalAccountId.get());
    }
}
