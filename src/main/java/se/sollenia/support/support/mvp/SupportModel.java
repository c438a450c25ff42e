/*
 * A model contract for the support screen. Meetings come wrapped in Result and the pending count
 * as an Integer, each with a forceRefresh flag, while hasEconomicAdvice answers synchronously and
 * the fetches follow the Continuation convention.
 */
package se.sollenia.support.support.mvp;

import java.util.List;

import kotlin.coroutines.Continuation;

import app.presenter.MvpModel;

import meetings.MeetingList;

import se.sollenia.core.app.repositories.entities.EconomicAdviceResponse;
import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.network.api.SebNetworkException;
import se.sollenia.network.api.customerservice.Category;

public interface SupportModel extends MvpModel {
    boolean hasEconomicAdvice();

    Object fetchMeetings(boolean forceRefresh, Continuation<? super Result<MeetingList>> continuation);

    /**
     * Unlike fetchMeetings, this call is declared to throw SebNetworkException rather than
     * wrapping failure in a Result, so callers handle failure here.
     */
    Object fetchEconomicAdvice(Continuation<? super EconomicAdviceResponse> continuation) throws SebNetworkException;

    Object countPendingItems(boolean forceRefresh, Continuation<? super Integer> continuation);

    Object getCategories(Continuation<? super List<Category>> continuation);

    void refresh();
}
