/*
 * Declares no members beyond those it inherits from MvpModel.
 */
package se.sollenia.accounts.notifications.onboarding.mvp;

import app.presenter.MvpModel;

public interface OnboardingScreen extends MvpModel {
}
