package se.sollenia.accounts.details.account.fragment.mvp.transactiondetails;

import app.core.BackendProvider;
import inject.Provider;

/**
 * Builds the P27 transaction details presenter over the screen's model and the two builders of
 * its fallback rows, and hands it the backend provider it reads the account adapter from. Index 0
 * is the only binding its callers ask for.
 */
public final class TransactionDetailsPresenterFactory implements app.di2.ScopedProvider {
    public final Provider model;
    public final Provider cardDetailsFallbackFactory;
    public final Provider transactionDetailsFallbackFactory;
    public final Provider backendProvider;

    public TransactionDetailsPresenterFactory(Provider model, Provider cardDetailsFallbackFactory,
            Provider transactionDetailsFallbackFactory, Provider backendProvider, int index) {
        this.model = model;
        this.cardDetailsFallbackFactory = cardDetailsFallbackFactory;
        this.transactionDetailsFallbackFactory = transactionDetailsFallbackFactory;
        this.backendProvider = backendProvider;
    }

    @Override
    public final Object get() {
        P27TransactionDetailsPresenter presenter = new P27TransactionDetailsPresenter(
                (TransactionDetailsModel) model.get(),
                (AccountDetailsHelper) cardDetailsFallbackFactory.get(),
                (TransactionDetailsBuilder) transactionDetailsFallbackFactory.get());
        presenter.sebInjector = (BackendProvider) backendProvider.get();
        return presenter;
    }
}
