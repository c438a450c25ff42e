/*
 * Rebuilds the app's notification channels and asks the push messaging manager to sync its locale
 * each time the session state reports an unlocked session, and also asks for that sync on every
 * resume while the application reports a logged-in user. onAttach pulls the dependencies from the
 * application's components, and onCreate and onResume later use them. Both paths end in
 * ensureLocaleIsSynced, which runs the sync in a coroutine bound to the fragment's lifecycle.
 */
package se.sollenia.core.app.notification

import app.extensions.getBaseApplication
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.di.AppComponentImpl
import app.core.ContextHolder
import util.ContextUtils
import component.TinkComponentHolder
import usecase.GetSessionStateUseCase
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import rn.Logger
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.network.api.SebNetworkException
import se.sollenia.notifications.NotificationChannelChecker
import se.sollenia.notifications.PushMessagingManager
import se.sollenia.notifications.model.channel.SebNotificationGroup
import se.sollenia.ungdom.R
import vl.LockState

class NotificationHandlerFragment : Fragment() {

    /**
     * Assigned in onAttach; being lateinit, any read before attach throws.
     */
    private lateinit var pushMessagingManager: PushMessagingManager

    /**
     * Reset to false on every attach and passed as-is to each locale sync.
     */
    private var localeSyncPending = false
    private lateinit var getSessionState: GetSessionStateUseCase

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent = BaseApplication.appComponent(context) as AppComponentImpl
        val notificationsComponent = (requireActivity().application as TinkComponentHolder).component()
        // checkNotNull throws IllegalStateException when the component yields null, so attach
        // fails at once instead of later.
        pushMessagingManager = checkNotNull(notificationsComponent.pushMessagingManager())
        checkNotNull(notificationsComponent.notificationManager())
        checkNotNull(appComponent.pendingAction())
        checkNotNull(appComponent.trackingService())
        // Fragment callbacks run onAttach before onCreate, so this is set before the collector in
        // onCreate reads it.
        getSessionState = GetSessionStateUseCase(checkNotNull(appComponent.sessionManager()))
        checkNotNull(appComponent.sessionManager())
        checkNotNull(appComponent.sessionManager())
        appComponent.applicationStatePublisher()
        localeSyncPending = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // flowWithLifecycle uses STARTED by default, so collection stops when the fragment
            // drops below STARTED and starts again on its return.
            getSessionState.results()
                .flowWithLifecycle(lifecycle)
                .filterIsInstance<LockState.Unlocked>()
                .collect { unlocked ->
                    unlocked.session()
                    ContextHolder.getInstance()
                    // requireContext is valid here because the collector only runs while the
                    // fragment is at least STARTED.
                    recreateChannels(requireContext())
                    ensureLocaleIsSynced()
                }
        }
    }

    override fun onResume() {
        super.onResume()
        if (getBaseApplication().isLoggedIn) {
            ensureLocaleIsSynced()
        }
    }

    private fun recreateChannels(context: Context) {
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        // Only groups that are currently registered are deleted. Android also removes every
        // channel that belongs to a deleted group.
        for (group in SebNotificationGroup.values()) {
            if (notificationManager.notificationChannelGroups.any { it.id == group.id }) {
                notificationManager.deleteNotificationChannelGroup(group.id)
            }
        }
        // Each id in this list is deleted on every unlock, whether or not that channel exists.
        for (channelId in NotificationChannelChecker.legacyChannelIds) {
            notificationManager.deleteNotificationChannel(channelId)
        }
        // The channels are built and registered here.
        notificationManager.createNotificationChannels(listOf(
        NotificationChannel(
            "seb_channel_default",
            context.getString(R.string.notification_channel_seb_push),
            NotificationManager.IMPORTANCE_DEFAULT
        ),
        NotificationChannel(
            "seb_channel_300_important_dates",
            context.getString(R.string.notification_channel_important_dates),
            NotificationManager.IMPORTANCE_DEFAULT
        )))
    }

    /**
     * Each call launches its own coroutine, so the unlock path and onResume can each start a sync.
     * The body waits until the fragment is at least STARTED.
     */
    private fun ensureLocaleIsSynced() {
        lifecycleScope.launchWhenStarted {
            try {
                val manager = pushMessagingManager
                val syncPending = localeSyncPending
                ContextHolder.getInstance()
                manager.ensureLocaleIsSynced(syncPending)
            } catch (e: SebNetworkException) {
                Logger.logger.error(e, "Could not sync locales")
            } catch (e: Exception) {
                ContextUtils.reportException(e)
                Logger.logger.warn(
                    e,
                    "Exception occurred when trying to sync push locales"
                )
            }
        }
        ContextHolder.getInstance()
    }

    companion object {
        const val DEFAULT_VERSION = 0
    }
}
