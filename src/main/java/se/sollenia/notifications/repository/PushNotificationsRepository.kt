/*
 * Manages push devices and subscriptions through NotHubService and reads or updates the user
 * profile through MasAdapter. Device lists are mapped to domain objects and kept in an in-memory
 * cache, which registering a device refreshes. The profile calls turn MasAdapter's listener
 * callbacks into suspend functions: each one registers a one-shot listener, triggers the request,
 * and resumes when the listener reports success or an error. Cancelling the caller removes the
 * listener.
 */
package se.sollenia.notifications.repository

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import app.notification.NotHubDevice
import app.notification.NotHubSubscriptions
import app.prefs.LocalePrefs
import result.OtpResult
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.UpcomingTransactionRelay
import se.sollenia.lib.domain.model.tink.TinkUserProfile
import se.sollenia.network.api.nothubservice.NotHubService
import se.sollenia.network.api.nothubservice.model.NotHubApiDevice
import se.sollenia.network.api.nothubservice.model.NotHubApiSubscriptions
import java.util.Locale
import kotlin.coroutines.resume

public class PushNotificationsRepository(
    private val notHubApi: NotHubService,
    private val masAdapter: MasAdapter,
    @Suppress("unused") private val localePreferences: LocalePrefs,
) {

    /**
     * Null until the first fetch; an empty list fetched from the server is still cached.
     */
    private var cachedDevices: List<NotHubDevice>? = null

    /**
     * Uses the cache unless it is null or forceRefresh is true, in which case it fetches and maps
     * every device.
     */
    public suspend fun getRegisteredDevices(forceRefresh: Boolean): List<NotHubDevice> {
        val cd = cachedDevices
        return if (cd != null && !forceRefresh) {
            cd
        } else {
            cachedDevices = notHubApi.getDevices()
                .map {
                    NotHubDevice(
                        appId = it.appId,
                        deviceGuid = it.guid,
                        language = it.language,
                        osType = it.osType,
                        publicKey = it.publicKey,
                        deviceToken = it.token,
                        tokenCreatedAt = it.tokenCreatedAt,
                    )
                }
            // The fallback only satisfies the null check on the mutable property, since it was
            // assigned just above.
            cachedDevices ?: emptyList()
        }
    }

    public suspend fun getTinkUserProfile(): OtpResult<TinkUserProfile> = suspendCancellableCoroutine { cont ->
        val listener = TinkUserProfileClient(cont)
        // The listener is attached before the refresh is triggered, so it is in place when an
        // answer comes.
        masAdapter.addMbidListener(listener)
        listener.propagateRefresh()
        // Normal completion relies on the listener's own unlink, while this covers cancellation.
        cont.invokeOnCancellation {
            masAdapter.removeMbidListener(listener)
        }
    }

    public suspend fun registerDevice(device: NotHubDevice) {
        notHubApi.registerDevice(
            NotHubApiDevice(
                appId = device.appId,
                guid = device.deviceGuid,
                token = device.deviceToken,
                language = device.language,
                osType = device.osType,
                publicKey = device.publicKey,
                tokenCreatedAt = device.tokenCreatedAt,
            ),
        )
        // Re-fetches so the cache includes the new device, and the returned list is not used.
        getRegisteredDevices(forceRefresh = true)
    }

    public suspend fun updateDeviceSubscriptions(
        deviceId: String,
        subscriptions: NotHubSubscriptions,
    ) {
        // Subscriptions are sent in a fixed order: purchases, then refunds, then declines.
        notHubApi.updateSubscriptions(deviceId, NotHubApiSubscriptions(listOf(
            subscriptions.purchasesSubscription.toApiSubscription(),
            subscriptions.refundsSubscriptions.toApiSubscription(),
            subscriptions.declinesSubscription.toApiSubscription(),
        )))
    }

    public suspend fun updateTinkUserProfile(profile: TinkUserProfile) = suspendCancellableCoroutine<OtpResult<TinkUserProfile>> { cont ->
        val listener = TinkProfileRepository(cont)
        masAdapter.addMbidListener(listener)
        // When masClient is null no update is sent, and the call waits until a callback arrives or
        // it is cancelled.
        listener.masClient?.updateTinkUserProfile(profile)
        cont.invokeOnCancellation {
            masAdapter.removeMbidListener(listener)
        }
    }

    public suspend fun updateTinkUserProfileLocale(locale: Locale?) {
        val language = (locale ?: Locale.getDefault()).language.takeIf { it.startsWith("sv") }
        // Suspends until LocaleUpdateClient reports a loaded profile or an error.
        suspendCancellableCoroutine<OtpResult<TinkUserProfile>> { cont ->
            val listener = LocaleUpdateClient(cont)
            masAdapter.addMbidListener(listener)
            listener.propagateRefresh()
            cont.invokeOnCancellation {
                masAdapter.removeMbidListener(listener)
            }
        }
    }

    /**
     * Resumes its continuation once, with either a success or an error result.
     */
    private class TinkUserProfileClient(
        private val cont: CancellableContinuation<OtpResult<TinkUserProfile>>,
    ) : UpcomingTransactionRelay() {

        override fun onProfileLoaded(profile: TinkUserProfile) {
            // Unregisters before resuming, so a later answer cannot resume the continuation again.
            unlink()
            cont.resume(OtpResult.Success(profile))
        }

        override fun onErrorLoadingProfile(throwable: Throwable?) {
            unlink()
            // A null throwable is passed on as is inside the error result.
            cont.resume(OtpResult.Error(throwable))
        }
    }

    /**
     * Behaves the same as TinkUserProfileClient, unlinking before it resumes.
     */
    private class LocaleUpdateClient(
        private val cont: CancellableContinuation<OtpResult<TinkUserProfile>>,
    ) : UpcomingTransactionRelay() {

        override fun onProfileLoaded(profile: TinkUserProfile) {
            unlink()
            cont.resume(OtpResult.Success(profile))
        }

        override fun onErrorLoadingProfile(throwable: Throwable?) {
            unlink()
            cont.resume(OtpResult.Error(throwable))
        }
    }

}
