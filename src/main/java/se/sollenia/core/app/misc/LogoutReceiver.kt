/*
 * Turns a logout broadcast into a call to the logout use case. It injects itself through the
 * application component, picks a reason text from the IS_TIMEOUT extra and runs the use case on
 * the main dispatcher.
 */
package se.sollenia.core.app.misc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.di.AppComponent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logout.LogoutReason
import se.sollenia.core.app.main.BaseApplication
import usecase.TriggerLogoutUseCase

/**
 * Broadcast receiver for logout events.
 */
class LogoutReceiver : BroadcastReceiver() {
    @Inject
    lateinit var triggerLogout: TriggerLogoutUseCase

    override fun onReceive(context: Context, intent: Intent) {
        (BaseApplication.getComponentFrom(context) as AppComponent).injectLogoutReceiver(this)
        // A missing extra counts as false, so it is treated as a logout from the notification
        // action.
        val timeout = intent.getBooleanExtra("IS_TIMEOUT", false)
        val description = if (timeout) "Session timed out locally via session repository" else "Logged out via notification action"
        // onReceive returns right after launching and does not wait for the logout to finish.
        CoroutineScope(Dispatchers.Main).launch {
            val reason = LogoutReason(description, null)
            triggerLogout(reason, timeout)
        }
    }
}
