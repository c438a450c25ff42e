/*
 * Hands out a new NoOpOnboardingScreen on every get() call, while InstanceHolder keeps one shared
 * provider, created when that holder class is first loaded.
 */
package se.sollenia.accounts.notifications.onboarding.mvp;

import app.di2.ScopedProvider;

public final class NoOpOnboardingScreenProvider implements ScopedProvider {
    @Override
    public final Object get() {
        return new NoOpOnboardingScreen();
    }

    public static final class InstanceHolder {
        public static final NoOpOnboardingScreenProvider INSTANCE = new NoOpOnboardingScreenProvider();
    }
}
