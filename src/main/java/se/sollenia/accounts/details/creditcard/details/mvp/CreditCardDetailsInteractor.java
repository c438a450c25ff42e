package se.sollenia.accounts.details.creditcard.details.mvp;

import kotlin.coroutines.Continuation;

import app.presenter.MvpModel;

import se.sollenia.accounts.repository.AccountsRepository;
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount;

public interface CreditCardDetailsInteractor extends MvpModel {
   /**
    * This is the compiled form of a Kotlin suspend function: it returns either the FetchResult
    * or the coroutine-suspended marker, and the result then arrives through continuation.
    */
   Object loadAccountDetails(MasCreditCardAccount account, boolean forceRefresh, boolean includePending, Continuation<? super AccountsRepository.FetchResult> continuation);
}
