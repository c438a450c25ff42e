package se.sollenia.support.yourmeeting.details.mvp;

// Untyped pair of providers; callers cast what they get.
public final class MeetingDetailsProviders {
    public final ya.a_2 preferencesProvider;
    public final ya.a_2 repositoryProvider;

    /**
     * The providers are only stored; nothing is resolved until a factory calls get().
     */
    public MeetingDetailsProviders(
            ya.a_2 preferencesProvider,
            ya.a_2 repositoryProvider) {
        this.preferencesProvider = preferencesProvider;
        this.repositoryProvider = repositoryProvider;
    }
}
