package se.sollenia.accounts.details.account.p27.mvp.accountdetails;

import jk.EInvoiceResultHandler;

import se.sollenia.lib.domain.accounts.AccountTransactions;
import se.sollenia.lib.domain.accounts.GetExternalAccountTransactionsUseCase;
import se.sollenia.lib.domain.accounts.GetTinkifiedAccountUseCase;
import se.sollenia.lib.domain.accounts.UpdateTinkDeviceUseCase;
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount;
import se.sollenia.lib.domain.tink.GetTinkCategoriesUseCase;

/**
 * External-account counterpart of P27AccountDetailsModelProvider. It takes an external account id
 * and has no future-events dependency. Each get() builds a new model.
 */
public final class P27ExternalAccountDetailsModelProvider implements la.b_2 {
    public final ya.a_2<GetTinkifiedAccountUseCase> useCase;
    public final ya.a_2<GetExternalAccountTransactionsUseCase> externalUseCase;
    public final ya.a_2<EInvoiceResultHandler> dispatcher;
    public final ya.a_2<GetTinkCategoriesUseCase> tinkCategoriesUseCase;
    public final ya.a_2<AccountTransactions> savingsUseCase;
    public final ya.a_2<UpdateTinkDeviceUseCase> balanceUseCase;
    public final ya.a_2<TinkifiedAccount.Id.External> externalAccountId;
    public P27ExternalAccountDetailsModelProvider(ya.a_2 useCase, ya.a_2 externalUseCase, ya.a_2 dispatcher, ya.a_2 tinkCategoriesUseCase, ya.a_2 savingsUseCase, ya.a_2 balanceUseCase, la.c_2 externalAccountId) {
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
        // Argument order must match the P27ExternalAccountDetailsModel constructor, and the
        // fields' type arguments, not their names, tell what each holds. Because the parameters
        // are raw, a mis-wired dependency only throws ClassCastException here.
        return new P27ExternalAccountDetailsModel(this.useCase.get(), this.externalUseCase.get(), this.dispatcher.get(), this.tinkCategoriesUseCase.get(), this.savingsUseCase.get(), this.balanceUseCase.get(), this.externalAccountId.get());
    }
}
