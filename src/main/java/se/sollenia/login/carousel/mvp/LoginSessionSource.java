package se.sollenia.login.carousel.mvp;

import kotlinx.coroutines.flow.o_2;
import kotlinx.coroutines.flow.v_2;

import app.presenter.MvpModel;

import se.sollenia.core.app.util.SebPreferences;

public interface LoginSessionSource extends MvpModel {
    boolean isBiometricEnabled();
    boolean isRememberMeEnabled();
    v_2 observeLoginState();
    o_2 observeSessionTimeout(boolean biometricEnabled);
    SebPreferences.LoginType getLoginType();
    /**
     * SessionTimeoutCollector calls this when a non-null instant is emitted but the session counts
     * as inactive.
     */
    void onSessionExpired();
}
