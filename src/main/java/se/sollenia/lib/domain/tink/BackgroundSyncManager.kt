package se.sollenia.lib.domain.tink

import appdi.SessionComponent
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The connected banks' sync in the background while the user is logged in (an engineering setting
 * turns it on): started at login, it runs the session's credentials update once; logout cancels
 * [scope].
 */
class BackgroundSyncManager(private val updater: UpdateTinkCredentialsManager) {
    var scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        private set

    fun start() {
        scope.cancel()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        scope.launch { updater.start() }
    }

    companion object {
        private val managers = WeakHashMap<SessionComponent, BackgroundSyncManager>()

        /** The session graph's one manager, made on first use. */
        @JvmStatic
        fun of(component: SessionComponent): BackgroundSyncManager = synchronized(managers) {
            managers.getOrPut(component) { BackgroundSyncManager(component.updateTinkCredentialsManager()) }
        }
    }
}
