/*
 * Holds two providers that factories read when building objects. Both are final fields set once in
 * the constructor.
 */
package se.sollenia.support.yourmeeting.details.mvp;

// Untyped pair of providers; callers cast what they get.
public final class MeetingDetailsProviders {
    public final javax.inject.Provider preferencesProvider;
    public final javax.inject.Provider repositoryProvider;

    public MeetingDetailsProviders(
            javax.inject.Provider preferencesProvider,
            javax.inject.Provider repositoryProvider) {
        this.preferencesProvider = preferencesProvider;
        this.repositoryProvider = repositoryProvider;
    }
}
