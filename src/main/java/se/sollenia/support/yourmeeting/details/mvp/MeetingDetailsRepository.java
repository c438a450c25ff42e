/*
 * Data source for meeting details in Kotlin suspend style. Each Object-returning method takes a
 * Continuation and returns its result or a suspension marker, and observeMeetingUpdates exposes
 * updates as a StateFlow.
 */
package se.sollenia.support.yourmeeting.details.mvp;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;

import app.presenter.MvpModel;

import meetings.MeetingList;

import se.sollenia.lib.domain.model.result.Result;

import kotlin.Unit;

public interface MeetingDetailsRepository extends MvpModel {
    Object getMeetingById(long meetingId, Continuation<? super Unit> continuation);

    Object getMeetings(Continuation<? super Result<MeetingList>> continuation);

    StateFlow observeMeetingUpdates();

    Object refreshMeetings(Continuation continuation);

    Object loadMeetingDetails(String meetingId, Continuation<? super Result<Unit>> continuation);
}
