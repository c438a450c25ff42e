package messaging

import android.content.Context
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.LibraryAccess

/**
 * Turns Firebase's proxy notifications on or off for [context] (androidx.activity.ActionDispatcher kind 13, a
 * copy of Firebase's own start-up step; nothing builds that kind), handing on to Firebase's
 * initializer, and completes [taskSource] when it is done.
 */
class NotificationProxyInitializer(
    private val context: Context,
    private val enabled: Boolean,
    private val taskSource: TaskCompletionSource<Void?>,
) : Runnable {
    override fun run() {
        LibraryAccess.setEnableProxyNotification(Runnable::run, context, enabled)
            .addOnCompleteListener { taskSource.trySetResult(null) }
    }
}
