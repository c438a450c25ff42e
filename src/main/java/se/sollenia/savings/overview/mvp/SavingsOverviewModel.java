/*
 * A model contract for the savings overview. Recommendations come as a StateFlow, which always
 * holds a current value, overview items come as a plain Flow, and refresh requests new data.
 * fetchAccounts and fetchSummary follow the Kotlin Continuation convention.
 */
package se.sollenia.savings.overview.mvp;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;

import app.savings.FinancialMarketUrls;

import messages.InlineMessageContent;

import app.savings.model.SavingsResponse;

import app.presenter.MvpModel;

import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.personalisedcontent.model.PersonalisedContent;

public interface SavingsOverviewModel extends MvpModel {
    StateFlow<PersonalisedContent> observeRecommendations();

    void refresh();

    kotlinx.coroutines.flow.Flow<SavingsResponse> observeOverviewItems();

    Object fetchAccounts(Continuation<? super InlineMessageContent> continuation);

    /**
     * A synchronous check, so it can be asked without suspending.
     */
    boolean isOverviewEmpty();

    Object fetchSummary(Continuation<? super Result<FinancialMarketUrls>> continuation);
}
