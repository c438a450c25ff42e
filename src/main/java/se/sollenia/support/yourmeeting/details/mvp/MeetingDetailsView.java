/*
 * Callbacks a presenter drives to switch the details screen between loading, content, empty and
 * error states, and to show meetings and a meeting's status.
 */
package se.sollenia.support.yourmeeting.details.mvp;

import java.util.List;

import app.presenter.BaseListView;

import se.sollenia.support.yourmeeting.model.Meeting;

public interface MeetingDetailsView extends BaseListView {
    void showMeetingStatus(String meetingId, boolean isCancelled);
    void showMeetings(List<Meeting> meetings);
    void showContent();
    void showEmptyState();
    void showLoading();
    void showError(String message);
}
