/*
 * Data source for the meetings tab in suspend style: loading by id and refreshing take a
 * Continuation, while the tab's meetings are observed through a StateFlow.
 */
package se.sollenia.support.yourmeeting.tab.mvp;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;

import app.presenter.MvpModel;

import kotlin.Unit;

public interface MeetingTabRepository extends MvpModel {
    Object getTabMeetings(long id, Continuation<? super Unit> continuation);

    StateFlow observeTabMeetings();

    Object refreshTabMeetings(boolean force, Continuation<? super Unit> continuation);
}
