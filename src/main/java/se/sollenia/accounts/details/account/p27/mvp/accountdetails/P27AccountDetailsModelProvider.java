/*
 * Builds a P27AccountDetailsModel from nine injected sources each time get() is called. The
 * constructor only stores the providers, and nothing is resolved until get(). That method calls
 * every provider once and passes the results in the order the model's constructor expects. Whether
 * each dependency is new or shared therefore depends on the provider that supplies it.
 */
package se.sollenia.accounts.details.account.p27.mvp.accountdetails;

import se.sollenia.lib.domain.accounts.AccountCards;
import se.sollenia.lib.domain.accounts.AccountTransactions;
import se.sollenia.lib.domain.accounts.GetAccountTransactionsUseCase;
import se.sollenia.lib.domain.accounts.GetAccountUseCase;
import se.sollenia.lib.domain.accounts.GetAllFutureEventsForAccountUseCase;
import se.sollenia.lib.domain.accounts.GetTinkifiedAccountUseCase;
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount;
import se.sollenia.lib.domain.tink.GetTinkCategoriesUseCase;

import usecase.GetSessionStateUseCase;
import app.di.providers.FutureEventsForAccountUseCaseProvider;

public final class P27AccountDetailsModelProvider implements app.di2.ScopedProvider {
    public final inject.Provider<GetTinkifiedAccountUseCase> accountUseCase;
    public final inject.Provider<GetAccountTransactionsUseCase> accountsUseCase;
    /**
     * Supplies a GetSessionStateUseCase, which get() passes as the model's third argument.
     */
    public final inject.Provider<GetSessionStateUseCase> dispatcher;
    public final inject.Provider<GetTinkCategoriesUseCase> tinkCategoriesUseCase;
    public final inject.Provider<AccountCards> accountDetailsUseCase;
    public final inject.Provider<AccountTransactions> accountLoadUseCase;
    public final inject.Provider<GetAccountUseCase> accountBalanceUseCase;
    /**
     * Filled from an app.di2.InstanceProvider rather than a plain inject.Provider, just as
     * futureEventsUseCase comes from a FutureEventsForAccountUseCaseProvider.
     */
    public final inject.Provider<TinkifiedAccount.Id.Account> accountId;
    public final inject.Provider<GetAllFutureEventsForAccountUseCase> futureEventsUseCase;
    /**
     * Raw Provider parameters are stored into typed fields unchecked, so a provider of the wrong
     * type is not caught here and only throws ClassCastException when get() reads it.
     */
    public P27AccountDetailsModelProvider(inject.Provider accountUseCase, inject.Provider accountsUseCase, inject.Provider dispatcher, inject.Provider tinkCategoriesUseCase, inject.Provider accountDetailsUseCase, inject.Provider accountLoadUseCase, inject.Provider accountBalanceUseCase, app.di2.InstanceProvider accountId, FutureEventsForAccountUseCaseProvider futureEventsUseCase) {
        this.accountUseCase = accountUseCase;
        this.accountsUseCase = accountsUseCase;
        this.dispatcher = dispatcher;
        this.tinkCategoriesUseCase = tinkCategoriesUseCase;
        this.accountDetailsUseCase = accountDetailsUseCase;
        this.accountLoadUseCase = accountLoadUseCase;
        this.accountBalanceUseCase = accountBalanceUseCase;
        this.accountId = accountId;
        this.futureEventsUseCase = futureEventsUseCase;
    }
    @Override
    public final Object get() {
        return new P27AccountDetailsModel(this.accountUseCase.get(), this.accountsUseCase.get(), this.dispatcher.get(), this.tinkCategoriesUseCase.get(), this.accountDetailsUseCase.get(), this.accountLoadUseCase.get(), this.accountBalanceUseCase.get(), this.accountId.get(), this.futureEventsUseCase.get());
    }
}
