/*
 * Handles each emitted login instant by checking whether the session is still inside its timeout
 * window. An active session launches the presenter's timeout handling in its started scope.
 * Otherwise the view shows the session-expired state and the presenter's timeout-shown flag is
 * reset to false; the model is told of the expiry only when an instant was present.
 */
package se.sollenia.login.carousel.mvp;

import java.time.Instant;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowCollector;

import app.presenter.PresenterScopes;

import se.sollenia.common.preferences.EngineeringPreferences;

public final class SessionTimeoutCollector implements FlowCollector {

    public final LoginPresenterImpl presenter;

    public SessionTimeoutCollector(LoginPresenterImpl loginPresenterImpl) {
        this.presenter = loginPresenterImpl;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Instant instant = (Instant) obj;
        LoginPresenterImpl loginPresenterImpl = this.presenter;
        EngineeringPreferences preferences = loginPresenterImpl.getEngineeringPreferences();
        // The engineering setting shortens the session timeout to ten seconds.
        long timeoutSeconds = preferences.getShortSessionTimeout() ? 10L : 3600L;
        Instant now = Instant.now();
        // Example with the 3600 s timeout: a login at instant t is active up to t plus 3600 s,
        // equality included. A null instant or a timeout already shown always takes the expired
        // branch.
        boolean sessionActive = instant != null && now.compareTo(instant.plusSeconds(timeoutSeconds)) <= 0 && !loginPresenterImpl.getTimeoutShown();
        if (sessionActive) {
            BuildersKt.launch(PresenterScopes.getStartedScope(loginPresenterImpl), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> loginPresenterImpl.handleSessionTimeout(cont));
        } else {
            if (instant != null) {
                loginPresenterImpl.getModel().onSessionExpired();
            }
            loginPresenterImpl.getView().showSessionExpired();
            loginPresenterImpl.setTimeoutShown(false);
        }
        return Unit.INSTANCE;
    }
}
