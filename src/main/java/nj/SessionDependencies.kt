package nj

import app.di.AppComponent
import appdi.SessionComponent
import usecase.GetSessionStateUseCase
import usecase.GetSessionUseCase
import usecase.TriggerLogoutUseCase

/**
 * What the SebId screen takes in place of LockableActivity's injection: the app's graph, and the
 * session use cases over the graph's session source, as AppComponent.injectLockableActivity makes them.
 * The login session's graph is taken, though it holds none of these.
 */
class SessionDependencies(val appServices: AppComponent, @Suppress("UNUSED_PARAMETER") session: SessionComponent) {
    val sessionComponent = Session(appServices)

    /** The session use cases under the names the SebId screen reads them by. */
    class Session(appServices: AppComponent) {
        val getSession = GetSessionUseCase(appServices.appLockManager())
        val getSessionState = GetSessionStateUseCase(appServices.appLockManager())
        val triggerLogout = TriggerLogoutUseCase(appServices.appLockManager())
    }
}
