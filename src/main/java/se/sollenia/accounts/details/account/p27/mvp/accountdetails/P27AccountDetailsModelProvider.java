package se.sollenia.accounts.details.account.p27.mvp.accountdetails;

import se.sollenia.lib.domain.accounts.AccountCards;
import se.sollenia.lib.domain.accounts.AccountTransactions;
import se.sollenia.lib.domain.accounts.GetAccountTransactionsUseCase;
import se.sollenia.lib.domain.accounts.GetAccountUseCase;
import se.sollenia.lib.domain.accounts.GetAllFutureEventsForAccountUseCase;
import se.sollenia.lib.domain.accounts.GetTinkifiedAccountUseCase;
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount;
import se.sollenia.lib.domain.tink.GetTinkCategoriesUseCase;

import jk.EInvoiceResultHandler;
import app.di.providers.FutureEventsForAccountUseCaseProvider;

/**
 * Every get() call builds a new P27AccountDetailsModel and calls get() on each field again.
 * Nothing is cached here.
 */
public final class P27AccountDetailsModelProvider implements la.b_2 {
    public final ya.a_2<GetTinkifiedAccountUseCase> accountUseCase;
    public final ya.a_2<GetAccountTransactionsUseCase> accountsUseCase;
    public final ya.a_2<EInvoiceResultHandler> dispatcher;
    public final ya.a_2<GetTinkCategoriesUseCase> tinkCategoriesUseCase;
    public final ya.a_2<AccountCards> accountDetailsUseCase;
    public final ya.a_2<AccountTransactions> accountLoadUseCase;
    public final ya.a_2<GetAccountUseCase> accountBalanceUseCase;
    public final ya.a_2<TinkifiedAccount.Id.Account> accountId;
    public final ya.a_2<GetAllFutureEventsForAccountUseCase> futureEventsUseCase;
    /**
     * The parameters are raw, so wrong wiring is not caught here. The cast to each field's type
     * argument happens in get(), which then throws ClassCastException.
     */
    public P27AccountDetailsModelProvider(ya.a_2 accountUseCase, ya.a_2 accountsUseCase, ya.a_2 dispatcher, ya.a_2 tinkCategoriesUseCase, ya.a_2 accountDetailsUseCase, ya.a_2 accountLoadUseCase, ya.a_2 accountBalanceUseCase, la.c_2 accountId, FutureEventsForAccountUseCaseProvider futureEventsUseCase) {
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
        // Argument order must match the P27AccountDetailsModel constructor. When reordering, go by
        // each field's type argument, not its name.
        return new P27AccountDetailsModel(this.accountUseCase.get(), this.accountsUseCase.get(), this.dispatcher.get(), this.tinkCategoriesUseCase.get(), this.accountDetailsUseCase.get(), this.accountLoadUseCase.get(), this.accountBalanceUseCase.get(), this.accountId.get(), this.futureEventsUseCase.get());
    }
}
