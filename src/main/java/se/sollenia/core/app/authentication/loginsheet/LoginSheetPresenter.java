/*
 * Presenter for the login sheet that forwards the two login choices to its view. On start it may
 * also reveal the login prompt and the name of the current environment. That happens only when
 * EngineeringPreferences.isAvailable() and the SebPreferences flag for shown engineering settings
 * are both true.
 */
package se.sollenia.core.app.authentication.loginsheet;

import app.presenter.MvpPresenter;
import app.mas.request.UrlConfig;

import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.authentication.LoginEnvironmentRepository;
import se.sollenia.core.app.util.SebPreferences;

public final class LoginSheetPresenter extends MvpPresenter<LoginSheetView, kotlinx.coroutines.internal.ModelHelpers> implements LoginSheetPresenterContract {
    public final EngineeringPreferences engineeringPreferences;
    public final SebPreferences sebPreferences;
    public final LoginEnvironmentRepository authRepository;

    public LoginSheetPresenter(SebPreferences sebPreferences, EngineeringPreferences engineeringPreferences, LoginEnvironmentRepository loginEnvironmentRepository) {
        // Each presenter is given its own new ModelHelpers as its model.
        super(new kotlinx.coroutines.internal.ModelHelpers());
        this.sebPreferences = sebPreferences;
        this.engineeringPreferences = engineeringPreferences;
        this.authRepository = loginEnvironmentRepository;
    }

    @Override
    public final void onStarted() {
        EngineeringPreferences engineeringPreferences = this.engineeringPreferences;
        engineeringPreferences.getClass();
        // Both conditions must hold; otherwise onStarted leaves the view untouched.
        if (EngineeringPreferences.isAvailable() && this.sebPreferences.isEngineeringSettingsShown()) {
            LoginEnvironmentRepository loginEnvironmentRepository = this.authRepository;
            loginEnvironmentRepository.getClass();
            getView().showLoginPrompt();
            // The index comes from the repository's own engineeringPreferences field, not from
            // this presenter's. For example, an index of 1 shows the name of the second UrlConfig
            // returned by getEnvironments().
            getView().showToken(((UrlConfig) loginEnvironmentRepository.getEnvironments().get(loginEnvironmentRepository.engineeringPreferences.getEnvironmentIndex())).getName());
        }
    }

    @Override
    public final void onBankIdSelected() {
        getView().openBankIdLogin();
    }

    @Override
    public final void onDigipassSelected() {
        getView().openDigipassLogin();
    }
}
