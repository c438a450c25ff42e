/*
 * List view contract for the onboarding flow. It covers a loading state, two error kinds (network
 * and MasError), and two completion screens.
 */
package se.sollenia.accounts.notifications.onboarding.mvp;

import app.presenter.BaseListView;

import se.sollenia.model.mas.adapter.model.MasError;
import se.sollenia.network.api.nothubservice.NotHubApi;

public interface OnboardingView extends BaseListView {

    void showSetupComplete();

    void showNetworkError(NotHubApi.NetworkException error);

    void showMasError(MasError error);

    void setLoadingVisible(boolean visible);

    void showOnboardingDone();
}
