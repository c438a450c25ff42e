package se.sollenia.support.customerservice.guidedetails.mvp;

import kotlin.coroutines.Continuation;

import app.presenter.MvpModel;

import se.sollenia.network.api.customerservice.GuideDetails;
import se.sollenia.network.api.customerservice.ListContactMethodsResponse;

import app.ui.result.e_2;

public interface GuideDetailsModel2 extends MvpModel {
    boolean hasOptions();

    /**
     * The id is returned as a String, while the fetch calls take an int.
     */
    String getGuideId();

    e_2 getRouter();

    void onLoad();

    Object fetchGuideDetails(int guideId, Continuation<? super GuideDetails> continuation);

    /**
     * The raw Continuation leaves the result type of this suspend call undeclared.
     */
    Object submitAnswer(int guideId, String answer, Continuation continuation);

    Object fetchContactMethods(int guideId, Continuation<? super ListContactMethodsResponse> continuation);
}
