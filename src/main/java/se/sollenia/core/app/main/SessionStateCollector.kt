/*
 * Collects lock states in one of two roles, chosen by the context it is built with. Given a
 * LockableActivity, it touches only that activity's UI: it may show the demo-mode dialog when a
 * login starts, and it closes every open dialog and popup on logout. Given the application, it
 * runs the login and logout work. On login it starts the keep-alive timer, moves the session
 * recording, stores the session, restarts the timers and starts the Tink credentials and sync
 * managers. On logout it reports very short sessions, stops those managers and clears the cached
 * session components and temporary files. Pending and Refreshed states only replace the stored
 * session.
 */
package se.sollenia.core.app.main

import android.content.Context
import android.os.SystemClock

import androidx.compose.runtime.DisposableScope

import app.di.AppComponent

import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes

import app.util.DemoMode

import java.io.File
import java.util.Date
import java.util.Locale

import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

import materials.Session

import modules.IdGenerator

import se.sollenia.common.di.ComponentProvider
import se.sollenia.common.logging.PrematureLogoutException
import se.sollenia.common.logging.PrematureLogoutMasException
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.core.data.AccountExtra
import se.sollenia.lib.domain.model.result.dataOrNull

import vl.LockState as SessionLockState
import vl.LockState
import se.sollenia.lib.data.repositories.session.SessionRepository

/**
 * T is left open, so the when branches below pick a case by checking each value's runtime type
 * against LockState's subtypes.
 */
class SessionStateCollector<T>(context: Context) : FlowCollector<T> {
    // An activity's collector handles only that activity's dialogs and windows; the application's
    // collector does the login and logout handling.
    private val activity = context as? LockableActivity
    /**
     * Lazy, so a collector built with an activity context never casts it to BaseApplication; the
     * activity path in emit returns before this is read.
     */
    private val application by lazy { context as BaseApplication }

    override suspend fun emit(value: T) {
        // The early return keeps an activity's collector out of the application-wide login and
        // logout handling below.
        activity?.let { return emitToActivity(it, value) }
        when (value) {
            is LockState.LoggedIn.Started -> {
                val session = value.session
                // A null expiry becomes one second here, but the check below never uses it then
                // and falls back to five minutes.
                val sessionTimeoutSeconds = (session.sessionExpiry ?: 1L).seconds
                // With the server timeout on and an expiry of 600, the keep-alive gets 600 s,
                // which is 600000 ms. With the flag off or a null expiry it gets 5 minutes, which
                // is 300000 ms.
                val sessionTimeoutMs = if (application.featureController.isServerSessionTimeoutEnabled() && session.sessionExpiry != null)
                    sessionTimeoutSeconds else 5.minutes
                if (application.featureController.isServerSessionTimeoutEnabled()) {
                    ActivityTimer.sessionScope = DisposableScope(application.injector.getSessionRepository())
                    // The enabled flag keeps a second login start from starting another
                    // keep-alive. It is reset only at logout, so the next login starts one again.
                    if (!ActivityTimer.enabled) {
                        ActivityTimer.enabled = true
                        ActivityTimer.startKeepAlive(sessionTimeoutMs.inWholeMilliseconds)
                    }
                }
                if (application.engineeringPreferences.sessionRecordingEnabled) {
                    val recorder = application.sessionRecorder
                    val context = application.applicationContext
                    val userId = session.userId.orEmpty()
                    val folderName = recorder.label
                    // A recording begun before login carries "no_user" in its label. With user id
                    // "u1", the label "rec_no_user" becomes "rec_u1". Otherwise the recorder is
                    // stamped with the user id.
                    if (folderName != null && folderName.contains("no_user")) {
                        // Move the recording made before login to a folder named after the user
                        val renamedFolder = folderName.replace("no_user", userId)
                        try {
                            val offlineDir = (context.applicationContext as ComponentProvider)
                                .getDependencies().appHost().getOfflineDirectory()
                            val oldFolder = File(offlineDir, folderName)
                            val newFolder = File(offlineDir, renamedFolder)
                            // Only an existing directory is renamed. A failed rename or an
                            // exception is logged, and the label is still updated at the line
                            // after the try.
                            if (oldFolder.exists() && oldFolder.isDirectory && !oldFolder.renameTo(newFolder)) {
                                rn.TimberLog.log.w("Failed to rename offline folder")
                            }
                        } catch (e: Exception) {
                            rn.TimberLog.log.w(e, "Failed to rename offline folder")
                        }
                        recorder.label = renamedFolder
                    } else {
                        recorder.stamp(userId)
                    }
                }

                // The session must be stored before restartSessionTimer, which schedules a timeout
                // only while appConfig is non-null.
                BaseApplication.appConfig = session
                application.restartSessionTimer()
                // Resetting startTime makes BaseApplication.now() count elapsed time from this
                // login on top of the session's server time.
                BaseApplication.startTime = SystemClock.elapsedRealtime()
                application.loginDate = Date()
                application.sebPreferences
                val extraData = (BaseApplication.getComponentFrom(application.applicationContext) as AppComponent)
                    .getAppRepository().extrasFlow.value
                if (extraData != null) {
                    extraData.accountExtras.any { it.credentialsId() != null }
                    extraData.accountExtras.any { it.needsRefresh() }
                }
                // Any account refresh left pending is cleared at each login.
                application.sebPreferences.setPendingAccountRefresh(false)

                // The credentials manager starts on every login. The sync manager starts only with
                // background sync enabled, and the logout branch uses the same check when
                // cancelling it.
                BaseApplication.sessionComponent(application.applicationContext).updateTinkCredentialsManager().start()
                if (application.engineeringPreferences.isBackgroundSyncEnabled()) {
                    BaseApplication.sessionComponent(application.applicationContext).backgroundSyncManager().start()
                }
            }

            is LockState.LoggedOut -> {
                val reason = value.reason
                val previousLogin = (application.injector.getSessionRepository() as SessionRepository).loginTimestamp()
                val logoutTime = System.currentTimeMillis()

                val lastScheduledAlarmTime = (application.injector.getSessionRepository() as SessionRepository).lastLogoutAlarmSetAt()

                val currentHashcode = (application.injector.getSessionRepository() as SessionRepository).remoteSessionDuration()

                val sessionLength = logoutTime - previousLogin
                // A session under one second is reported. For example, a login at 1000 ms and a
                // logout at 1800 ms gives 800, which is reported to both Analytics and Crashes.
                if (sessionLength < 1000) {
                    val extraInfo = mapOf(
                        "login-timestamp" to previousLogin.toString(),
                        "logout-timestamp" to logoutTime.toString(),
                        "last-logout-alarm-set-at" to lastScheduledAlarmTime.toString(),
                        "real-session-duration" to sessionLength.toString(),
                        "remote-session-duration" to currentHashcode.toString()
                    )
                    // Takes the name of the first stack frame of the logout error whose method
                    // name contains "rsp", in any case. It uses "None found" when there is no
                    // error or no such frame.
                    val finger = reason
                            ?.error
                            ?.stackTrace
                            ?.firstOrNull { it.methodName.lowercase(Locale.ROOT).contains("rsp") }
                            ?.methodName ?: "None found"

                    Analytics.trackEvent(
                        "INSTANT_LOGOUT", mapOf(
                            "potential-problem-service" to finger,
                            "remote-session-duration" to currentHashcode.toString(),
                        )
                    )

                    // An error on the reason is wrapped in PrematureLogoutMasException. Otherwise
                    // the reason itself, which may be null, goes into PrematureLogoutException.
                    // Both carry the timestamps gathered above.
                    @Suppress("Deprecation")
                    Crashes.trackError(
                        reason?.error
                            ?.let { PrematureLogoutMasException(it) }
                            ?: PrematureLogoutException(reason), extraInfo, null
                    )
                }
                val manager = BaseApplication.sessionComponent(application.applicationContext).updateTinkCredentialsManager()
                // Cancelling the scope and dropping queued requests stops credential updates from
                // running after the session ends.
                manager.scope.cancel()
                manager.pendingRequests.clear()
                if (application.engineeringPreferences.isBackgroundSyncEnabled()) {
                    BaseApplication.sessionComponent(application.applicationContext).backgroundSyncManager().scope.cancel()
                }
                // Clearing the flag and the task lets the next login start a fresh keep-alive.
                ActivityTimer.enabled = false
                ActivityTimer.keepAliveTask?.cancel()
                ActivityTimer.keepAliveTask = null

                // With appConfig null, now() falls back to the local calendar and
                // restartSessionTimer schedules no timeout.
                BaseApplication.appConfig = null
                application.injector.sessionData = null
                if (DemoMode.isEnabled()) {
                    kotlinx.coroutines.internal.AppHelpers.demoMode = false
                    DemoMode.setHttpError(false)
                    DemoMode.internalServerError = 0
                    val repository = ((application.applicationContext as BaseApplication).appGraph() as AppComponent)
                        .getAppRepository()
                    // Extras are loaded if none are in memory yet. Those marked accessed are
                    // gathered first and removed in a second loop, so the list isn't changed while
                    // it is being walked. The result is then saved.
                    val extras = repository.extrasFlow.value ?: repository.loadAccountExtras()
                    val accessedExtras = ArrayList<AccountExtra>()
                    for (extra in extras.accountExtras) {
                        if (extra.accessed) {
                            accessedExtras.add(extra)
                        }
                    }
                    for (extra in accessedExtras) {
                        extras.accountExtras.remove(extra)
                    }
                    BaseApplication.saveAccountExtras()
                }
                application.loginDate = null
                IdGenerator.lastId = -1L

                application.sessionCache.clear()
                appdi.SessionCache.clearAll()
                application.clearSessionListener()

                // Nulling these makes the companion's getters, such as sessionComponent and
                // accountUseCases, build new instances the next time they are asked for.
                application.appComponent2 = null
                application.accountUseCases = null
                application.signingUseCases = null
                application.cardUseCases = null
                application.domainComponent = null

                // Delete all temp attachments
                File(application.externalCacheDir, "attachments")
                    .deleteRecursively()

                // Delete all uploaded files
                File(application.externalCacheDir, "upload")
                    .deleteRecursively()

                // The stored login type is reset to none only when the feature controller enables
                // it.
                if (application.featureController.isLoginTypeResetEnabled()) {
                    application.engineeringSettingsHelper
                    application.sebPreferences.lastLoginType = SebPreferences.LoginType.none
                }
                // The session is marked inactive before the subclass's onSessionReset runs.
                application.sebPreferences.setSessionActive(false)
                application.onSessionReset()
            }

            LockState.Unlocked -> {}

            is LockState.Pending -> {
                // A pending session, for example one awaiting a company choice, already serves as
                // the current session for readers of appConfig.
                BaseApplication.appConfig = value.session
            }

            is LockState.LoggedIn.Refreshed -> {
                // A refreshed session replaces the stored one, so email, userId and serverTime
                // read its newer values.
                BaseApplication.appConfig = value.session
            }
        }
    }

        /**
         * The cast assumes this collector is only given lock states. Only a login start and a
         * logout affect the activity.
         */
        private fun emitToActivity(activity: LockableActivity, value: T) {
            when (val state = value as SessionLockState) {
                is SessionLockState.LoggedIn.Started -> {
                    val model = state.session
                    onInitialized(activity, model)
                }
                is SessionLockState.LoggedOut -> {
                    onAlert(activity, state)
                }
                else -> {
                }
            }
        }

        private fun onInitialized(activity: LockableActivity, model: Session) {

            // The demo dialog appears at most once per login. It needs demo mode, no suppression
            // by the engineering preference, and no earlier showing since the last logout.
            if (DemoMode.isDemoMode() && (!activity.engineeringPreferences.suppressDemoModeDialog) && !activity.preferences.seenDemoModeDialog) {
                activity.showDemoModeDialog()
                activity.preferences.seenDemoModeDialog = true
            }
        }

        private fun onAlert(activity: LockableActivity, alertMessage: SessionLockState) {
            // Resetting the seen flag lets the demo dialog show again after the next login.
            activity.preferences.seenDemoModeDialog = false
            activity.setDemoIndicatorVisible(false)
            // An activity that must be the task root but isn't is finished on logout.
            if(activity.isTaskRootRequired() && !activity.isTaskRoot) {
                activity.finish()
            }

            // dismiss all currently showing dialog windows
            val dialogIterator = activity.dialogDismissListeners.entries.iterator()
            while (dialogIterator.hasNext()) {
                val (key, _) = dialogIterator.next()
                // A showing dialog is dismissed and its entry stays in the map. Entries for
                // dialogs no longer showing are removed through the iterator, which is the only
                // way the map may change during this loop.
                when {
                    key.isShowing -> key.dismiss()
                    else -> dialogIterator.remove()
                }
            }

            // dismiss all currently showing popup windows
            for (windows in activity.popupWindows) {
                windows.dismiss()
            }
            // The list is cleared only after the loop, so it isn't changed while being iterated.
            activity.popupWindows.clear()

            // dismiss the currently showing overflow popup window
            activity.overflowPopup?.run {
                dismiss()
                // Nulling the reference keeps a dismissed popup from being dismissed again.
                activity.overflowPopup = null
            }

            // dismiss all currently showing fragment dialogs
            for (fragment in activity.fragmentDismissListeners.keys) {
                fragment.dismiss()
            }
            // The map is cleared after all its fragments are dismissed, for the same reason as the
            // popup list.
            activity.fragmentDismissListeners.clear()
        }

    /**
     * The aggregated account this extra is kept for (aggregated accounts' extras are keyed by their
     * Tink id), among the accounts the Tink repository holds; null for the bank's own accounts.
     */
    private fun AccountExtra.tinkAccount() =
        BaseApplication.domainUseCases(application).getTinkRepository().observeAccounts(false).value.dataOrNull()?.find { it.id == accountId }

    /** The bank connection (Tink credential) the account is read through (a guess from the name). */
    private fun AccountExtra.credentialsId(): String? = tinkAccount()?.credentialId

    /** An account read through a bank connection is updated from that bank after login (a guess from the name). */
    private fun AccountExtra.needsRefresh(): Boolean = credentialsId() != null
}
