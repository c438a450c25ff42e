/*
 * Model contract for an external investment account screen: a getter for the external account and
 * a coroutine fetch that resolves to a transactions response.
 */
package se.sollenia.savings.details.external.mvp;

import kotlin.coroutines.Continuation;

import app.presenter.MvpModel;

import se.sollenia.lib.domain.model.tink.ExternalInvestmentAccount;
import se.sollenia.model.mas.adapter.account.SebAccount;
import transactions.TransactionsResponse;

public interface ExternalDetailsInteractor extends MvpModel {
    ExternalInvestmentAccount getExternalAccount();

    /**
     * Kotlin suspend signature seen from Java: the Object result is either the response or the
     * coroutine suspension marker.
     */
    Object fetchExternalAccount(SebAccount account, boolean fetchPerformance, boolean forceRefresh, Continuation<? super TransactionsResponse> continuation);
}
