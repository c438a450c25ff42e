package se.sollenia.support.customerservice.guidedetails.mvp;

import kotlin.coroutines.Continuation;

import app.presenter.MvpModel;

import se.sollenia.network.api.customerservice.GuideDetails;
import se.sollenia.network.api.customerservice.ListContactMethodsResponse;

import kotlin.Unit;

public interface GuideDetailsModelContract extends MvpModel {
    boolean hasOptions();

    /**
     * The id is returned as a String, while the fetch calls take an int.
     */
    String getGuideId();

    Unit getRouter();

    void onLoad();

    Object fetchGuideDetails(int guideId, Continuation<? super GuideDetails> continuation);

    /**
     * The details the answer leads to, a guide of their own.
     */
    Object submitAnswer(int guideId, String answer, Continuation<? super GuideDetails> continuation);

    Object fetchContactMethods(int guideId, Continuation<? super ListContactMethodsResponse> continuation);

    /** Forgets the meetings loaded, so that a meeting booked from the guide shows when they are next read. */
    Object invalidateMeetings(Continuation<? super Unit> continuation);

    /** The address that a meeting type's booking id is appended to. */
    String getBookingBaseUrl();
}
