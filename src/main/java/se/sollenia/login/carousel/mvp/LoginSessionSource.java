/*
 * Model that exposes biometric and remember-me flags, the login type, a StateFlow of login
 * instants and a flow of carousel link image lists; onSessionExpired reports an expiry to it.
 */
package se.sollenia.login.carousel.mvp;

import java.time.Instant;
import java.util.List;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

import app.carousel.CarouselItem;
import app.presenter.MvpModel;

import se.sollenia.core.app.util.SebPreferences;

public interface LoginSessionSource extends MvpModel {
    boolean isBiometricEnabled();
    boolean isRememberMeEnabled();
    StateFlow<Instant> observeLoginState();
    Flow<List<CarouselItem.CarouselLinkImage>> observeCarouselItems(boolean forceReload);
    SebPreferences.LoginType getLoginType();
    void onSessionExpired();
}
