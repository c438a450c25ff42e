package se.sollenia.accounts.details.account.fragment.mvp.transactiondetails;

import inject.Provider;

import se.sollenia.lib.domain.accounts.AccountsUseCase;

import se.sollenia.network.api.personalisedcontent.PersonalisedContentService;
import se.sollenia.personalisedcontent.PersonalisedContentRepositoryImpl;
import se.sollenia.quicktransfer.p27.mvp.P27QuickTransferInteractor;
import se.sollenia.quicktransfer.p27.mvp.P27QuickTransferPresenter;

/**
 * One factory class over four providers serves the bindings its callers ask of it; index, fixed at
 * construction, decides what get() builds. Index 4 (the app graph's personalised content) builds
 * the content repository over the second provider's content service; index 5 the quick transfer
 * form's presenter over the third provider's model. Index 2 (the P27 overview's accounts and
 * cards) hands on the accounts-and-cards use case that the first provider's accounts use case holds.
 */
public final class TransactionDetailsFactory implements app.di2.ScopedProvider {
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;
    public final int index;

    public TransactionDetailsFactory(Provider first, Provider second, Provider third, Provider fourth, int index) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.index = index;
    }

    @Override
    public final Object get() {
        switch (index) {
            case 5:
                return new P27QuickTransferPresenter((P27QuickTransferInteractor) third.get());
            case 2:
                return ((AccountsUseCase) first.get()).getAccountsAndCards();
            case 4:
                return new PersonalisedContentRepositoryImpl((PersonalisedContentService) second.get());
            default:
                throw new AssertionError(index);
        }
    }
}
