/*
 * View contract, typed to OnboardingView through BaseView, for setting three on/off toggles and
 * starting a permission request.
 */
package se.sollenia.accounts.notifications.onboarding.mvp;

import app.presenter.BaseView;

public interface OnboardingContentView extends BaseView<OnboardingView> {
    void updateToggles(boolean pushEnabled, boolean emailEnabled, boolean onSiteEnabled);
    void requestPermissions();
}
