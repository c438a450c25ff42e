/*
 * Builds a presenter for one meeting. On every create call it pulls fresh preferences and
 * repository objects from the providers and passes them with the meeting to the presenter.
 */
package se.sollenia.support.yourmeeting.details.mvp;

import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.support.yourmeeting.model.Meeting;

public final class MeetingDetailsPresenterFactory implements MeetingDetailsPresenter.Factory {
    public final MeetingDetailsProviders providers;

    public MeetingDetailsPresenterFactory(MeetingDetailsProviders providers) {
        this.providers = providers;
    }

    @Override
    public final MeetingDetailsPresenter create(Meeting meeting) {
        // The providers are raw, so get() returns Object and needs these casts. A provider that
        // yields another type throws ClassCastException here.
        EngineeringPreferences preferences = (EngineeringPreferences) providers.preferencesProvider.get();
        MeetingDetailsRepository repository = (MeetingDetailsRepository) providers.repositoryProvider.get();
        return new MeetingDetailsPresenter(preferences, repository, meeting);
    }
}
