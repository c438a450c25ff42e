/*
 * Implements OnboardingScreen with an empty body, adding no fields or methods.
 */
package se.sollenia.accounts.notifications.onboarding.mvp;

public final class NoOpOnboardingScreen implements OnboardingScreen {
}
